/*
 * Holds the current full-screen canvas and the key handler. show stores the canvas and then calls
 * its onShow, which for GameCanvas registers that canvas as the key handler.
 */
package main;

import main.a.GameCanvas;
import main.b.KeyHandler;

// 当前画面和按键的去向
public class ScreenManager {
	private static GameCanvas canvas;
	private static KeyHandler keyHandler;

	/**
	 * The canvas is stored before onShow runs, so getCanvas already returns it during that call.
	 */
	public static void show(GameCanvas next) {
		canvas = next;
		next.onShow();
	}

	public static GameCanvas getCanvas() {
		return canvas;
	}

	public static void setKeyHandler(KeyHandler handler) {
		keyHandler = handler;
	}

	public static KeyHandler getKeyHandler() {
		return keyHandler;
	}
}

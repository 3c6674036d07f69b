package main.a;

import javax.microedition.lcdui.Graphics;

import app.screen.Screen;
import main.ScreenManager;
import main.b.KeyHandler;

// 整屏画面的基类，承载至多一个界面浮层
public class GameCanvas implements KeyHandler {
	private Screen screen;
	private Screen next;

	// 0 nothing over the canvas, 1 an overlay is open
	public int getState() {
		return screen == null ? 0 : 1;
	}

	// the open overlay folds its panels first, then the next one enters; null closes it
	public void showScreen(Screen s) {
		if (screen != null && screen.getState() != Screen.STATE_CLOSING) {
			next = s;
			if (screen.getState() != Screen.STATE_EMPTY) {
				screen.leave();
			}
			return;
		}
		screen = screen == null ? s : next;
		next = null;
		if (screen != null) {
			screen.enter();
		}
	}

	public void update() {
		if (screen != null) {
			screen.update();
		}
	}

	public void paint(Graphics g) {
		if (screen != null) {
			screen.paint(g);
		}
	}

	public void onShow() {
		ScreenManager.setKeyHandler(this);
	}

	public void onHide() {
	}

	// keys go to a running overlay
	public void keyPressed(int keyCode) {
		if (screen != null && screen.getState() == Screen.STATE_RUNNING) {
			screen.keyPressed(keyCode);
		}
	}

	public void keyReleased(int keyCode) {
		if (screen != null) {
			screen.keyReleased(keyCode);
		}
	}

	public void keyRepeated(int keyCode) {
		if (screen != null && screen.getState() == Screen.STATE_RUNNING) {
			screen.keyRepeated(keyCode);
		}
	}

	// this host sends keys only
	public void handleAction(int action) {
	}
}

/*
 * Starts the game by loading the save table, showing the title menu and starting a loop thread.
 * That thread updates and repaints the current canvas about every 60 ms. A single full-screen
 * canvas turns raw key codes into bit masks for the current key handler. Updates, key events and
 * painting all lock the same frame object, so none of them run at the same time.
 */
package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import main.a.ExitScreen;
import main.b.KeyHandler;

// 程序入口：全屏画布、游戏循环和按键转换
public class Main_Midlet extends MIDlet implements Runnable {
	public static boolean exiting;
	public static int frameCount;
	private static final int FRAME_DELAY = 60;
	private Frame frame;

	protected void startApp() {
		// Guarded so that a resume after pauseApp only shows the canvas again and does not start a
		// second loop.
		if (frame == null) {
			exiting = false;
			// Loaded before the title menu, which checks the activation flag.
			GameState.loadTable();
			ScreenManager.show(new ExitScreen());
			frame = new Frame();
			new Thread(this).start();
		}
		Display.getDisplay(this).setCurrent(frame);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		exiting = true;
	}

	public void run() {
		while (!exiting) {
			long start = System.currentTimeMillis();
			synchronized (frame) {
				frameCount++;
				ScreenManager.getCanvas().update();
			}
			frame.repaint();
			// Sleeps for the rest of the 60 ms frame but at least 5 ms: a 20 ms update sleeps 40
			// ms, a 70 ms one sleeps 5.
			long rest = FRAME_DELAY - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(Math.max(5, rest));
			} catch (InterruptedException e) {
			}
		}
		notifyDestroyed();
	}

	// the one lcdui canvas: it paints the current GameCanvas and turns raw key codes into masks
	public static class Frame extends Canvas {
		public Frame() {
			setFullScreenMode(true);
		}

		protected void paint(Graphics g) {
			synchronized (this) {
				g.setClip(0, 0, getWidth(), getHeight());
				g.setColor(0);
				g.fillRect(0, 0, getWidth(), getHeight());
				ScreenManager.getCanvas().paint(g);
			}
		}

		public int toMask(int keyCode) {
			if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
				// Number keys take bits 0 to 9 by digit, so KEY_NUM3 gives 1 << 3 = 8.
				return 1 << (keyCode - KEY_NUM0);
			}
			switch (keyCode) {
			case KEY_STAR:
				return KeyHandler.MASK_STAR;
			case KEY_POUND:
				return KeyHandler.MASK_POUND;
			// Soft keys are matched before game actions.
			case KeyHandler.SOFT_KEY_LEFT:
				return KeyHandler.MASK_SOFT_LEFT;
			case KeyHandler.SOFT_KEY_RIGHT:
				return KeyHandler.MASK_SOFT_RIGHT;
			}
			switch (getGameAction(keyCode)) {
			case UP:
				return KeyHandler.MASK_UP;
			case DOWN:
				return KeyHandler.MASK_DOWN;
			case LEFT:
				return KeyHandler.MASK_LEFT;
			case RIGHT:
				return KeyHandler.MASK_RIGHT;
			case FIRE:
				return KeyHandler.MASK_FIRE;
			}
			return KeyHandler.NONE;
		}

		protected synchronized void keyPressed(int keyCode) {
			int mask = toMask(keyCode);
			// Keys with no mask are dropped.
			if (mask != 0) {
				ScreenManager.getKeyHandler().keyPressed(mask);
			}
		}

		protected synchronized void keyReleased(int keyCode) {
			int mask = toMask(keyCode);
			if (mask != 0) {
				ScreenManager.getKeyHandler().keyReleased(mask);
			}
		}

		protected synchronized void keyRepeated(int keyCode) {
			int mask = toMask(keyCode);
			if (mask != 0) {
				ScreenManager.getKeyHandler().keyRepeated(mask);
			}
		}

		protected void showNotify() {
			ScreenManager.getCanvas().onShow();
		}

		protected synchronized void hideNotify() {
			ScreenManager.getCanvas().onHide();
		}
	}
}

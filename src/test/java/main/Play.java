package main;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import app.screen.Screen;
import app.screen.TextPopup;
import billing.SmsBilling;
import game.widget.MovablePanel;
import main.a.ExitScreen;
import main.a.GameCanvas;
import main.a.MenuScreen;
import main.b.Resources;

// starts the MIDlet headless once per test JVM and presses keys through its canvas
public class Play {
	/**
	 * Raw key codes as the frame receives them; digits use Canvas.KEY_NUM0 + n.
	 */
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	/**
	 * Set once per JVM; null until start() finds the canvas.
	 */
	static Main_Midlet.Frame frame;

	public static synchronized void start() throws Exception {
		if (frame != null) {
			return;
		}
		// Headless.main blocks, so it runs on a daemon thread that lets the JVM exit.
		Thread t = new Thread() {
			public void run() {
				Headless.main(new String[] { "--usesystemclassloader", "main.Main_Midlet" });
			}
		};
		t.setDaemon(true);
		t.start();
		// Polls for the frame for up to 400 * 25 ms, 10 s.
		for (int i = 0; i < 400 && frame == null; i++) {
			Thread.sleep(25);
			if (MIDletBridge.getCurrentMIDlet() != null
					&& Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof Main_Midlet.Frame) {
				frame = (Main_Midlet.Frame) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
			}
		}
		ticks(2);
	}

	// the overlay open on the current canvas
	public static Screen overlay() {
		return (Screen) field(ScreenManager.getCanvas(), GameCanvas.class, "screen");
	}

	public static void ticks(int n) throws InterruptedException {
		// Waits for n more frames, giving up after 2000 * 5 ms, 10 s, without failing.
		int end = Main_Midlet.frameCount + n;
		for (int i = 0; i < 2000 && Main_Midlet.frameCount < end; i++) {
			Thread.sleep(5);
		}
	}

	// a press and its release, then time for the panels to settle
	public static void press(int key) throws InterruptedException {
		frame.keyPressed(key);
		frame.keyReleased(key);
		// Twelve ticks let the panels settle.
		ticks(12);
		paint();
	}

	// what the screen shows now, drawn off screen: a fault in drawing fails the test
	public static void paint() {
		synchronized (frame) {
			ScreenManager.getCanvas().paint(Image.createImage(240, 320).getGraphics());
		}
	}

	// a press and release, then until the overlay it leads to takes keys
	public static void key(int key) throws InterruptedException {
		frame.keyPressed(key);
		frame.keyReleased(key);
		ticks(1);
		settle();
		paint();
	}

	// until the open overlay takes keys
	public static void settle() throws InterruptedException {
		// Gives up quietly after 100 ticks.
		for (int i = 0; i < 100; i++) {
			Screen s = overlay();
			if (s == null || s.getState() == Screen.STATE_RUNNING) {
				return;
			}
			ticks(1);
		}
	}

	/**
	 * Fails if no overlay of the type is running within 80 ticks.
	 */
	public static Screen running(Class type) throws InterruptedException {
		for (int i = 0; i < 80; i++) {
			Screen s = overlay();
			if (type.isInstance(s) && s.getState() == Screen.STATE_RUNNING) {
				return s;
			}
			ticks(1);
		}
		throw new AssertionError(type + " not running: " + overlay());
	}

	// a private field, where nothing else shows it
	public static Object field(Object o, Class c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	// the text of the open TextPopup
	public static String popupText() {
		Screen s = overlay();
		if (!(s instanceof TextPopup)) {
			throw new AssertionError("a TextPopup is open, not " + s);
		}
		// The popup's text is the private text of its label body.
		return (String) field(((MovablePanel) field(s, TextPopup.class, "messageLabel")).getBody(), Resources.class, "text");
	}

	public static void hold(int key, int n) throws InterruptedException {
		frame.keyPressed(key);
		ticks(n);
		frame.keyReleased(key);
		ticks(1);
	}

	public static void digit(int n) throws InterruptedException {
		press(Canvas.KEY_NUM0 + n);
	}

	// back on the title menu, on the given entry
	public static ExitScreen title(int entry) throws InterruptedException {
		synchronized (frame) {
			ScreenManager.show(new ExitScreen());
			ExitScreen.selected = entry;
		}
		// Twelve ticks let the title settle before keys are sent.
		ticks(12);
		return (ExitScreen) ScreenManager.getCanvas();
	}

	// a paid activation, a new game, the intro skipped: the village
	public static MenuScreen newGame() throws InterruptedException {
		title(0);
		// Activation is paid only on the first new game in a JVM; it takes three presses.
		if (!Activation.activated) {
			SmsBilling.setPaid(true);
			press(FIRE);
			press(FIRE);
			press(FIRE);
			SmsBilling.setPaid(false);
		}
		// New game, then skip the intro.
		press(FIRE);
		press(FIRE);
		return (MenuScreen) ScreenManager.getCanvas();
	}
}

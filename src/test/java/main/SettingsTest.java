/*
 * Drives the settings menu with real key taps on the shared headless MIDlet and checks the
 * GameState fields it writes. mainMenu reaches a running game menu: it starts a new game when the
 * world is not the canvas, closes any open overlay, then opens the menu with the right soft key.
 * settings then walks MainMenu.selected to index 5 and fires. All tests share one MIDlet and one
 * GameState, so the colour and speed tests set their field before they start.
 */
package main;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import app.screen.MainMenu;
import app.screen.Screen;
import app.screen.SettingsMenu;
import main.a.MenuScreen;
import main.gfx.ShadedBox;

// world -> right soft key -> 游戏菜单 -> 设置 (6th entry): volume, colour, speed
public class SettingsTest {
	@BeforeClass
	public static void start() throws Exception {
		Play.start();
	}

	/**
	 * Each tap waits a single frame, unlike Play.press, which waits twelve frames and paints, so
	 * long runs of taps stay quick.
	 */
	static void tap(int key) throws Exception {
		Play.frame.keyPressed(key);
		Play.frame.keyReleased(key);
		Play.ticks(1);
	}

	static void taps(int key, int n) throws Exception {
		for (int i = 0; i < n; i++) {
			tap(key);
		}
	}


	// a new game menu, running over the world
	static Screen mainMenu() throws Exception {
		if (!(ScreenManager.getCanvas() instanceof MenuScreen)) {
			Play.newGame();
		}
		// The right soft key is sent only while the open overlay is running, because keys sent
		// during its transition would be lost. The loop gives up after 200 frames.
		for (int i = 0; i < 200 && Play.overlay() != null; i++) {
			if (Play.overlay().getState() == Screen.STATE_RUNNING) {
				tap(Play.SOFT_RIGHT);
			}
			Play.ticks(1);
		}
		// With no overlay left, this tap opens the game menu over the world.
		tap(Play.SOFT_RIGHT);
		return Play.running(MainMenu.class);
	}

	static Screen settings() throws Exception {
		return settings(mainMenu());
	}

	// 设置, from the running game menu
	static Screen settings(Screen menu) throws Exception {
		// The menu may reopen on whatever entry it last had, so this steps down one tap at a time
		// until index 5 is selected.
		while (MainMenu.selected != 5) {
			tap(Play.DOWN);
		}
		tap(Play.FIRE);
		return Play.running(SettingsMenu.class);
	}

	@Test
	public void volumeStepsByFiveAndStaysWithinZeroToHundred() throws Exception {
		settings();
		int v = GameState.volume;
		tap(Play.RIGHT);
		assertEquals(v + 5, GameState.volume);
		tap(Play.LEFT);
		assertEquals(v, GameState.volume);
		// Twenty-five steps of five would add 125, so reaching exactly 100 shows the upper clamp.
		// The next twenty-five lefts show the clamp at 0.
		taps(Play.RIGHT, 25);
		assertEquals(100, GameState.volume);
		taps(Play.LEFT, 25);
		assertEquals(0, GameState.volume);
		// Returning to v takes v / 5 steps, so this holds only when the starting volume is a
		// multiple of five.
		taps(Play.RIGHT, v / 5);
		assertEquals(v, GameState.volume);
	}

	@Test
	public void colourChosenWithOkIsUsedByTheScreensOpenedAfter() throws Exception {
		GameState.color = 0;
		Screen menu = mainMenu();
		int[] before = menu.getItem(menu.getChildCount() - 1).getShades();
		settings(menu);
		tap(Play.DOWN);
		taps(Play.RIGHT, 9);
		tap(Play.LEFT);
		tap(Play.FIRE);
		assertEquals(5, GameState.color);
		// OK goes back to the game menu, whose panels are made anew
		assertSame(menu, Play.running(MainMenu.class));
		// The last panel is compared with a freshly built ShadedBox of the same size, so its
		// shades must come from the newly chosen colour.
		ShadedBox panel = menu.getItem(menu.getChildCount() - 1);
		assertFalse(Arrays.equals(before, panel.getShades()));
		assertArrayEquals(new ShadedBox(0, 0, panel.getWidth(), panel.getHeight()).getShades(), panel.getShades());
	}

	@Test
	public void speedChosenWithOkIsSet() throws Exception {
		GameState.speed = 3;
		settings();
		taps(Play.DOWN, 2);
		taps(Play.LEFT, 6);
		tap(Play.RIGHT);
		// The value is still 3 after the arrow taps, so the choice is written only when OK is
		// pressed.
		assertEquals(3, GameState.speed);
		tap(Play.FIRE);
		assertEquals(2, GameState.speed);
		settings();
		taps(Play.DOWN, 2);
		taps(Play.RIGHT, 6);
		tap(Play.FIRE);
		assertEquals(5, GameState.speed);
	}
}

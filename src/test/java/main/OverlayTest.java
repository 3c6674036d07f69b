/*
 * Checks the life cycle of overlay Screens. A screen ignores keys while in STATE_START, drops to
 * STATE_EMPTY and folds its panels before another screen replaces it, and gets its panels back
 * only once on return. Further tests cover soft-key labels, colour-dependent panel shades, paged
 * and timed message text, help tabs and scrolling, and the pause menu raised by hideNotify. The
 * key, tap and closed helpers separate input from ticks, and Lines records drawn strings so text
 * can be counted and measured.
 */
package main;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

import app.battle.Hero;
import app.screen.*;
import game.widget.ChildPanel;
import game.widget.FadePanel;
import game.widget.MovablePanel;
import main.a.ExitScreen;
import main.a.GameCanvas;
import main.a.MenuScreen;
import main.b.Resources;
import main.b.TextPanel;

// overlays open, run, fold and hand over; panels, text, help, about, the pause menu
public class OverlayTest {
	/**
	 * Tripled, this text spans several message pages.
	 */
	static final String STORY = "无边无际的宇宙中，蕴涵着无数的神秘，在这些神秘中最令人着迷也最受造物主喜爱的，是一个叫绯红星辰的时空中一个叫做菲德利丝的大陆。";

	@BeforeClass
	public static void start() throws Exception {
		Play.start();
	}

	// a press and release between two ticks
	static void key(int key) {
		// No tick runs between press and release, so a test holding the Play.frame monitor can
		// send a key and inspect the state at the same instant.
		Play.frame.keyPressed(key);
		Play.frame.keyReleased(key);
	}

	static void tap(int key) throws Exception {
		key(key);
		Play.ticks(1);
	}


	static void closed() throws Exception {
		// Gives folding up to 80 ticks before asserting that no overlay is left.
		for (int i = 0; i < 80 && Play.overlay() != null; i++) {
			Play.ticks(1);
		}
		assertNull(Play.overlay());
	}

	static MenuScreen world() throws Exception {
		// Reuses the current world when it is showing with nothing over it, and otherwise starts a
		// new game.
		if (ScreenManager.getCanvas() instanceof MenuScreen && Play.overlay() == null) {
			return (MenuScreen) ScreenManager.getCanvas();
		}
		return Play.newGame();
	}


	static void message(String text) {
		synchronized (Play.frame) {
			GameCanvas c = ScreenManager.getCanvas();
			c.showScreen(new MessageScreen(c, text));
		}
	}

	// records the strings a text panel draws
	static class Lines extends Graphics {
		/**
		 * lines keeps each drawString call separately and all keeps them joined. Only drawString
		 * and setColor are overridden, and setColor does nothing.
		 */
		final Vector<String> lines = new Vector<String>();
		final StringBuilder all = new StringBuilder();

		public void setColor(int c) {
		}

		public void drawString(String s, int x, int y, int a) {
			lines.addElement(s);
			all.append(s);
		}

		int chars() {
			return all.length();
		}
	}

	static Lines drawn(ChildPanel p) {
		Lines g = new Lines();
		synchronized (Play.frame) {
			p.getChild().paint(g);
		}
		return g;
	}

	// a message screen's one panel holds its text
	static ChildPanel textBox(Screen s) {
		assertTrue(((ChildPanel) s.getItem(0)).getChild() instanceof TextPanel);
		return (ChildPanel) s.getItem(0);
	}

	@Test
	public void aScreenRunsAndTakesKeysOnlyOnceItsPanelsHaveUnfolded() throws Exception {
		world();
		int before = MainMenu.selected;
		Screen s;
		synchronized (Play.frame) {
			key(Play.SOFT_RIGHT);
			s = Play.overlay();
			assertTrue(s instanceof MainMenu);
			assertEquals(Screen.STATE_START, s.getState());
		}
		for (int t = 0;; t++) {
			assertTrue(t < 60);
			synchronized (Play.frame) {
				if (s.getState() == Screen.STATE_RUNNING) {
					for (int i = 0; i < s.getChildCount(); i++) {
						assertEquals(1, s.getItem(i).getState());
					}
					break;
				}
				assertEquals(Screen.STATE_START, s.getState());
				// DOWN is sent while the screen is still starting. The selection check after the
				// block shows each such press was ignored.
				key(Play.DOWN);
			}
			assertEquals(before, MainMenu.selected);
			Play.ticks(1);
		}
		tap(Play.DOWN);
		// Once running, one DOWN advances the selection, wrapping over the menu's eight entries.
		assertEquals((before + 1) % 8, MainMenu.selected);
		tap(Play.SOFT_RIGHT);
		closed();
	}

	@Test
	public void softKeyLabelsShowTheButtonTextsCentredInTheirPanels() throws Exception {
		Play.title(2);
		tap(Play.FIRE);
		Screen s = Play.running(HelpScreen.class);
		// The left label of HelpScreen is empty and the right one reads 返回. Each label body must
		// share its panel's centre.
		String[] texts = { "", "返回" };
		String[] names = { "leftButtonLabel", "rightButtonLabel" };
		for (int i = 0; i < 2; i++) {
			MovablePanel p = (MovablePanel) Play.field(s, Screen.class, names[i]);
			Resources body = p.getBody();
			assertEquals(texts[i], Play.field(body, Resources.class, "text"));
			assertEquals(p.getCenterX(), body.getCenterX());
			assertEquals(p.getCenterY(), body.getCenterY());
		}
		tap(Play.SOFT_RIGHT);
		closed();
	}

	@Test
	public void showScreenFoldsTheOpenScreenFirstAndBackReturnsWithoutDoubledPanels() throws Exception {
		world();
		tap(Play.SOFT_RIGHT);
		Screen menu = Play.running(MainMenu.class);
		int panels = menu.getChildCount();
		while (MainMenu.selected != 1) {
			tap(Play.DOWN);
		}
		synchronized (Play.frame) {
			// FIRE on entry 1 keeps MainMenu as the overlay but sets it to STATE_EMPTY at once.
			// Its panels stay at state 2 or more while folding, and StatsMenu appears only after
			// that.
			key(Play.FIRE);
			assertSame(menu, Play.overlay());
			assertEquals(Screen.STATE_EMPTY, menu.getState());
		}
		for (int t = 0; Play.overlay() == menu; t++) {
			assertTrue(t < 60);
			synchronized (Play.frame) {
				for (int i = 0; i < menu.getChildCount(); i++) {
					assertTrue(menu.getItem(i).getState() >= 2);
				}
			}
			Play.ticks(1);
		}
		assertTrue(Play.overlay() instanceof StatsMenu);
		// The folded menu holds no panels. Returning rebuilds them, and a few ticks later the
		// count equals the original, not twice it.
		assertEquals(0, menu.getChildCount());
		Play.running(StatsMenu.class);
		tap(Play.SOFT_RIGHT);
		assertSame(menu, Play.running(MainMenu.class));
		Play.ticks(3);
		assertEquals(panels, menu.getChildCount());
		tap(Play.SOFT_RIGHT);
		closed();
	}

	@Test
	public void backOnAboutFoldsItAndTheTitleTakesKeysAgain() throws Exception {
		ExitScreen title = Play.title(3);
		tap(Play.FIRE);
		Screen about = Play.running(AboutPage.class);
		synchronized (Play.frame) {
			key(Play.SOFT_RIGHT);
			assertSame(about, Play.overlay());
			assertEquals(Screen.STATE_EMPTY, about.getState());
		}
		closed();
		assertSame(title, ScreenManager.getCanvas());
		// A state of 0 on the title, and DOWN moving its selection from 3 to 4, show the title
		// takes keys again.
		assertEquals(0, title.getState());
		tap(Play.DOWN);
		assertEquals(4, ExitScreen.selected);
	}

	@Test
	public void panelShadesFollowTheColourSetting() throws Exception {
		int old = GameState.color;
		int[][] shades = new int[7][];
		Play.title(3);
		try {
			for (int c = 0; c < 7; c++) {
				GameState.color = c;
				tap(Play.FIRE);
				Screen about = Play.running(AboutPage.class);
				FadePanel body = about.getItem(about.getChildCount() - 1);
				shades[c] = body.getShades();
				// The shade array has about one entry per two pixels of panel height. The seven
				// colour settings must give seven different arrays, which is compared pairwise
				// after the loop.
				assertTrue(Math.abs(shades[c].length - body.getHeight() / 2) <= 1);
				tap(Play.SOFT_RIGHT);
				closed();
			}
		} finally {
			GameState.color = old;
		}
		for (int a = 0; a < 7; a++) {
			for (int b = a + 1; b < 7; b++) {
				assertFalse(Arrays.equals(shades[a], shades[b]));
			}
		}
	}

	@Test
	public void fireTurnsTheMessagePagesAndClosesAfterTheLast() throws Exception {
		int old = GameState.speed;
		GameState.speed = 1;
		String text = STORY + STORY + STORY;
		StringBuilder seen = new StringBuilder();
		int pages = 0;
		try {
			Play.title(0);
			message(text);
			ChildPanel box = textBox(Play.running(MessageScreen.class));
			// Lines per page are the box height less 8 pixels, divided by the font height. Each
			// drawn line must also fit the width less 8.
			int perPage = (box.getHeight() - 8) / main.b.Entity.FONT_HEIGHT;
			for (boolean more = true; more; pages++) {
				assertTrue(pages < 10);
				Lines page = drawn(box);
				// Redraws every two ticks until the character count stops growing, meaning the
				// page is fully revealed.
				for (int n = -1; n != page.chars(); page = drawn(box)) {
					n = page.chars();
					Play.ticks(2);
				}
				assertTrue(page.lines.size() <= perPage);
				for (String line : page.lines) {
					assertTrue(line, Font.getDefaultFont().stringWidth(line) <= box.getWidth() - 8);
				}
				seen.append(page.all);
				tap(Play.FIRE);
				// FIRE leaves the screen running while pages remain, and every page before the
				// last must be full.
				more = Play.overlay().getState() == Screen.STATE_RUNNING;
				if (more) {
					assertEquals(perPage, page.lines.size());
				}
			}
			closed();
		} finally {
			GameState.speed = old;
		}
		// The pages joined must equal the text, so no character is lost or repeated at a page
		// break.
		assertEquals(text, seen.toString());
		assertTrue(pages > 1);
	}

	// a message reveals 6 - speed characters a tick
	static void reveals(int speed) throws Exception {
		int old = GameState.speed;
		GameState.speed = speed;
		try {
			Play.title(0);
			message(STORY);
			ChildPanel box = textBox(Play.overlay());
			int f0 = 0, c0 = 0;
			// Polls every 2 ms until the text panel reaches state 1, then records the frame count
			// and the shown characters as the baseline.
			for (boolean opened = false; !opened; Thread.sleep(2)) {
				synchronized (Play.frame) {
					if (opened = box.getState() == 1) {
						f0 = Main_Midlet.frameCount;
						c0 = drawn(box).chars();
					}
				}
			}
			Play.ticks(3);
			int f1, c1;
			synchronized (Play.frame) {
				f1 = Main_Midlet.frameCount;
				c1 = drawn(box).chars();
			}
			tap(Play.FIRE);
			closed();
			// c1 being below the story length shows the reveal was still going, so the rate is
			// measured before it ends. At speed 1, three frames reveal 15 characters, and at speed
			// 5 only 3.
			assertTrue(c1 < STORY.length());
			assertEquals((6 - speed) * (f1 - f0), c1 - c0);
		} finally {
			GameState.speed = old;
		}
	}

	@Test
	public void textRevealsFasterAtSpeedOneThanAtSpeedFive() throws Exception {
		reveals(1);
		reveals(5);
	}

	@Test
	public void helpSwitchesAmongThreeTabsWithLeftAndRight() throws Exception {
		Play.title(2);
		tap(Play.FIRE);
		Screen help = Play.running(HelpScreen.class);
		int[] keys = { Play.RIGHT, Play.RIGHT, Play.RIGHT, Play.LEFT, Play.LEFT, Play.LEFT };
		// Tabs stop at 0 and at 2 rather than wrapping.
		int[] tabs = { 1, 2, 2, 1, 0, 0 };
		for (int i = 0; i < keys.length; i++) {
			tap(keys[i]);
			assertEquals(tabs[i], Play.field(help, HelpScreen.class, "currentTab"));
		}
		tap(Play.SOFT_RIGHT);
		closed();
	}

	@Test
	public void helpScrollsWhileDownIsHeldAndStopsWhenReleased() throws Exception {
		Play.title(2);
		tap(Play.FIRE);
		Screen help = Play.running(HelpScreen.class);
		assertEquals(0, help.getScrollY());
		synchronized (Play.frame) {
			Play.frame.keyPressed(Play.DOWN);
		}
		Play.ticks(4);
		int y1 = help.getScrollY();
		Play.ticks(4);
		int y2 = help.getScrollY();
		synchronized (Play.frame) {
			Play.frame.keyReleased(Play.DOWN);
		}
		// The value read right at release must match the one six ticks later, so scrolling stops
		// on release.
		int y3 = help.getScrollY();
		Play.ticks(6);
		assertTrue(y1 > 0);
		assertTrue(y2 > y1);
		assertEquals(y3, help.getScrollY());
		tap(Play.SOFT_RIGHT);
		closed();
	}

	@Test
	public void continueOnThePauseMenuReturnsToPlay() throws Exception {
		MenuScreen w = world();
		// hideNotify raises the pause menu with entry 0, continue, selected. Later, entry 1 leads
		// to the title.
		Play.frame.hideNotify();
		Play.running(MenuPage.class);
		assertEquals(0, MenuPage.selectedIndex);
		tap(Play.FIRE);
		closed();
		assertSame(w, ScreenManager.getCanvas());
		int x = Hero.instance.getX();
		// Holding RIGHT after continuing moves the hero, so the world takes input again.
		Play.hold(Play.RIGHT, 10);
		assertTrue(Hero.instance.getX() > x);
		Play.frame.hideNotify();
		Play.running(MenuPage.class);
		tap(Play.DOWN);
		tap(Play.FIRE);
		assertTrue(ScreenManager.getCanvas() instanceof ExitScreen);
	}
}

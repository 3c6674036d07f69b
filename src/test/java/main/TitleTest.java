package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import app.screen.AboutPage;
import app.screen.HelpScreen;
import main.a.ExitScreen;

public class TitleTest {
	@BeforeClass
	public static void start() throws Exception {
		Play.start();
	}

	@Test
	public void opensOnTheTitleMenuAndTakesKeys() throws Exception {
		assertTrue(ScreenManager.getCanvas() instanceof ExitScreen);
		int before = ExitScreen.selected;
		Play.press(Play.DOWN);
		assertEquals((before + 1) % 5, ExitScreen.selected);
		Play.press(Play.UP);
		assertEquals(before, ExitScreen.selected);
	}

	@Test
	public void helpAndAboutOpenAndTheRightSoftKeyComesBack() throws Exception {
		Play.title(2);
		Play.press(Play.FIRE);
		assertTrue(Play.overlay() instanceof HelpScreen);
		Play.press(Play.SOFT_RIGHT);
		Play.ticks(10);
		assertEquals(null, Play.overlay());
		Play.title(3);
		Play.press(Play.FIRE);
		assertTrue(Play.overlay() instanceof AboutPage);
		Play.press(Play.SOFT_RIGHT);
		Play.ticks(10);
		assertEquals(null, Play.overlay());
	}
}

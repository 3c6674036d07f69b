/*
 * Checks the title menu: arrow keys move ExitScreen.selected around five entries, the help and
 * about entries open overlays that the right soft key closes, and the exit entry stops the MIDlet.
 * Name ascending order runs the z test last, because the shared MIDlet stops producing frames
 * after it.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.screen.AboutPage;
import app.screen.HelpScreen;
import main.a.ExitScreen;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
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
		// The modulo covers wrap-around, so from entry 4 DOWN lands on 0.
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
		// The extra ten frames let the closing overlay finish before the canvas is checked for no
		// overlay.
		Play.ticks(10);
		assertEquals(null, Play.overlay());
		Play.title(3);
		Play.press(Play.FIRE);
		assertTrue(Play.overlay() instanceof AboutPage);
		Play.press(Play.SOFT_RIGHT);
		Play.ticks(10);
		assertEquals(null, Play.overlay());
	}

	// last: it ends the MIDlet
	@Test
	public void zTheExitEntryEndsTheMidlet() throws Exception {
		Play.title(4);
		// Only the press is sent, with no waits, because Play.press would wait for frames that
		// stop once the MIDlet exits.
		Play.frame.keyPressed(Play.FIRE);
		assertTrue(Main_Midlet.exiting);
		// The first sleep lets a frame already in progress finish. The frame count must then stay
		// the same over a further 300 ms.
		Thread.sleep(300);
		int frame = Main_Midlet.frameCount;
		Thread.sleep(300);
		assertEquals(frame, Main_Midlet.frameCount);
	}
}

/*
 * Drives the title screen's first two entries into the activation page without paying, and checks
 * the game stays unactivated even after the stored table is reloaded. It then checks that the
 * right soft key on the title quits.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import app.screen.ActivatePage;
import main.a.ExitScreen;

public class ActivationTest {
	@BeforeClass
	public static void start() throws Exception {
		Play.start();
	}

	@Test
	public void unpaidActivationKeepsTheGameLockedAndTheRightSoftKeyQuits() throws Exception {
		for (int entry = 0; entry < 2; entry++) {
			Play.title(entry);
			Play.press(Play.FIRE);
			assertTrue(Play.overlay() instanceof ActivatePage);
		}
		Play.press(Play.FIRE);
		assertEquals(2, PaymentSender.status);
		Play.press(Play.FIRE);
		assertEquals(null, Play.overlay());
		assertTrue(ScreenManager.getCanvas() instanceof ExitScreen);
		assertFalse(Activation.activated);
		GameState.loadTable();
		assertFalse(Activation.activated);
		Play.press(Play.FIRE);
		Play.frame.keyPressed(Play.SOFT_RIGHT);
		assertTrue(Main_Midlet.exiting);
		// The two sleeps show that Main_Midlet.frameCount stops advancing once exiting is set, so
		// the frame loop has stopped.
		Thread.sleep(300);
		int frame = Main_Midlet.frameCount;
		Thread.sleep(300);
		assertEquals(frame, Main_Midlet.frameCount);
	}
}

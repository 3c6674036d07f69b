/*
 * Walks the game's main flows from the title: activation that persists, a new game through the
 * intro into the village, saving and reloading a slot, leaving to the title, the SMS shop and the
 * game-over revive. Payment is simulated with SmsBilling.setPaid. It is switched on only around
 * the presses that should succeed and off again straight after, so later steps and tests see an
 * unpaid state.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import app.battle.Hero;
import app.screen.GameOverScreen;
import app.screen.MainMenu;
import app.screen.RecordScreen;
import app.screen.SaveSlotPage;
import app.screen.ShopMenu2;
import app.screen.TextPopup;
import billing.SmsBilling;
import main.a.ExitScreen;
import main.a.IntroScreen;
import main.a.MenuScreen;

public class GameFlowTest {
	@BeforeClass
	public static void start() throws Exception {
		Play.start();
		Play.newGame();
	}

	@Test
	public void aPaidActivationLastsAndANewGameRunsTheIntroIntoTheVillage() throws Exception {
		// Clearing the flag and then reloading the table shows that activation comes back from
		// stored data, not only from memory.
		Activation.activated = false;
		GameState.loadTable();
		assertTrue(Activation.activated);
		GameState.gold = 5;
		Play.title(0);
		Play.press(Play.FIRE);
		assertTrue(ScreenManager.getCanvas() instanceof IntroScreen);
		// Setting gold to 5 beforehand proves that the new game resets it, to 1000 at level 1.
		assertEquals(1000, GameState.gold);
		assertEquals(1, GameState.level);
		Play.press(Play.FIRE);
		assertTrue(ScreenManager.getCanvas() instanceof MenuScreen);
		assertEquals(0, GameState.mapId);
	}

	@Test
	public void aSavedGameShowsInItsSlotAndLoadsBackAfterARestart() throws Exception {
		Play.newGame();
		synchronized (Play.frame) {
			GameState.gold = 4321;
			GameState.level = 3;
			GameState.inventory[5].setStats(new int[] { 2, 1, 1, 0, 0, 0 });
			MainMenu.selected = 6;
		}
		int x = Hero.instance.getX();
		Play.press(Play.SOFT_RIGHT);
		Play.press(Play.FIRE);
		assertTrue(Play.overlay() instanceof SaveSlotPage);
		Play.press(Play.FIRE);
		assertTrue(Play.overlay() instanceof TextPopup);
		assertEquals(1, GameState.slotUsed[0]);
		assertEquals(3, GameState.levels[0]);
		assertEquals(0, GameState.locations[0]);
		// Wiping slotUsed in memory before loadTable shows the slot marker is read back from
		// storage. newGame then clears the live state, so the gold, level, item and position
		// checked afterwards can only come from loading slot 0.
		GameState.slotUsed = new int[4];
		GameState.loadTable();
		assertEquals(1, GameState.slotUsed[0]);
		GameState.newGame();
		Play.title(1);
		Play.press(Play.FIRE);
		assertTrue(Play.overlay() instanceof RecordScreen);
		Play.press(Play.FIRE);
		assertTrue(ScreenManager.getCanvas() instanceof MenuScreen);
		assertEquals(4321, GameState.gold);
		assertEquals(3, GameState.level);
		assertEquals(2, GameState.inventory[5].getCategory());
		assertEquals(x, Hero.instance.getX());
	}

	@Test
	public void theGameMenusBackEntryReturnsToTheTitle() throws Exception {
		Play.newGame();
		MainMenu.selected = 7;
		Play.press(Play.SOFT_RIGHT);
		Play.press(Play.FIRE);
		assertTrue(ScreenManager.getCanvas() instanceof ExitScreen);
	}

	@Test
	public void anEmptySlotSaysSo() throws Exception {
		Play.title(1);
		Play.press(Play.FIRE);
		// Two DOWN presses move from the first slot to the third. Choosing it gives a popup and
		// leaves the title as the canvas, so nothing was loaded.
		Play.press(Play.DOWN);
		Play.press(Play.DOWN);
		Play.press(Play.FIRE);
		assertTrue(Play.overlay() instanceof TextPopup);
		assertTrue(ScreenManager.getCanvas() instanceof ExitScreen);
	}

	@Test
	public void theSmsShopGrantsItsGoodsOnlyWhenPaid() throws Exception {
		Play.newGame();
		Play.digit(0);
		assertTrue(Play.overlay() instanceof ShopMenu2);
		int gold = GameState.gold;
		Play.press(Play.FIRE);
		// Unpaid, the first purchase leaves gold unchanged and PaymentSender.status reads 2.
		assertEquals(gold, GameState.gold);
		assertEquals(2, PaymentSender.status);
		int hp = GameState.hpPotions, mp = GameState.mpPotions, gem = GameState.resources[3];
		SmsBilling.setPaid(true);
		// While paid, each of five rounds buys the selected entry and moves down. The totals
		// checked are 20000 gold, 10 of each potion and 50 of resource 3.
		for (int i = 0; i < 5; i++) {
			Play.press(Play.FIRE);
			Play.press(Play.DOWN);
		}
		SmsBilling.setPaid(false);
		assertEquals(gold + 20000, GameState.gold);
		assertEquals(hp + 10, GameState.hpPotions);
		assertEquals(mp + 10, GameState.mpPotions);
		assertEquals(gem + 50, GameState.resources[3]);
		assertTrue(PaymentSender.started);
		PaymentSender.started = false;
	}

	@Test
	public void gameOverRevivesWhenPaidAndBackGoesToTheTitle() throws Exception {
		Play.newGame();
		// In round 0 the revive is paid, and the test expects no overlay and full HP. In round 1
		// the game-over screen stays, so the right soft key can leave to the title.
		for (int round = 0; round < 2; round++) {
			synchronized (Play.frame) {
				Hero.instance.takeDamage(1000);
			}
			Play.ticks(30);
			assertTrue(Play.overlay() instanceof GameOverScreen);
			if (round == 0) {
				SmsBilling.setPaid(true);
				Play.press(Play.SOFT_LEFT);
				SmsBilling.setPaid(false);
				Play.press(Play.FIRE);
				Play.ticks(30);
				assertEquals(null, Play.overlay());
				assertEquals(Hero.instance.getMaxHp(), GameState.hp);
			}
		}
		Play.press(Play.SOFT_RIGHT);
		assertTrue(ScreenManager.getCanvas() instanceof ExitScreen);
	}
}

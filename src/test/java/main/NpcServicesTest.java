/*
 * Tests the village NPC services by placing the hero one cell below an NPC, facing it, and talking
 * with the left soft key: recovery, the priest, the mystery shop's soul and level raises, the
 * gamble, the quest chain, crafting and decomposing. standBelow rebuilds the world and stores it
 * in the shared world field, which kill uses as the home of the monsters it spawns. talk pages
 * through the dialogue and returns whatever overlay follows, so each test asserts the service
 * screen and then drives it with keys. Gold, resource and bag checks follow the price or yield of
 * each service.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import app.battle.Hero;
import app.battle.QuestNpc;
import app.data.QuestRewards;
import app.screen.CraftScreen;
import app.screen.DecomposeScreen;
import app.screen.EquipPage;
import app.screen.HealEffect;
import app.screen.ItemScreen;
import app.screen.MainMenu;
import app.screen.MessageScreen;
import app.screen.QuestMenu;
import app.screen.RecoveryMenu;
import app.screen.Screen;
import app.screen.ShopMenu;
import app.screen.ShopScreen;
import app.screen.TextPopup;
import main.a.MenuScreen;

// the village NPCs' services, reached by walking up to them and talking
public class NpcServicesTest {
	/**
	 * Set by each call to standBelow. kill builds monsters in it, so kill is only meaningful after
	 * standBelow in the same test.
	 */
	static MenuScreen world;

	@BeforeClass
	public static void start() throws Exception {
		Play.start();
	}

	@Before
	public void freshGame() {
		synchronized (Play.frame) {
			GameState.newGame();
		}
	}

	// the village, built the way travel builds it, with the hero on the cell below the NPC, facing it
	static void standBelow(int cellX, int cellY) throws Exception {
		synchronized (Play.frame) {
			GameState.mapId = 0;
			// Positions use 1 << 14 units per cell, and 8192 is half a cell, so the hero stands at
			// a cell centre. For example, cell 12 gives 12 * 16384 + 8192 = 204800. The hero is
			// placed one row below the NPC.
			GameState.playerX = (cellX << 14) + 8192;
			GameState.playerY = ((cellY + 1) << 14) + 8192;
			world = new MenuScreen();
			ScreenManager.show(world);
		}
		// Holding UP briefly leaves the hero facing the NPC above before any talk.
		Play.hold(Play.UP, 2);
	}



	// the left soft key, then the dialogue paged with FIRE: what opens after it
	static Screen talk() throws Exception {
		Play.key(Play.SOFT_LEFT);
		assertTrue("dialogue opens", Play.overlay() instanceof MessageScreen);
		// Up to ten FIRE presses page the dialogue. The loop stops as soon as the overlay is no
		// longer a MessageScreen, so the screen opened after the last page is returned, or null if
		// none opened.
		for (int i = 0; i < 10 && Play.overlay() instanceof MessageScreen; i++) {
			Play.key(Play.FIRE);
		}
		return Play.overlay();
	}


	static void waitFor(Class<?> screen, int maxTicks) throws Exception {
		// Ticks one at a time until the wanted screen is the overlay or maxTicks pass, then
		// settles. A timeout fails with the screen's simple name.
		for (int i = 0; i < maxTicks && !screen.isInstance(Play.overlay()); i++) {
			Play.ticks(1);
		}
		Play.settle();
		assertTrue(screen.getSimpleName() + " opens", screen.isInstance(Play.overlay()));
	}

	@Test
	public void recoveryFillsHpFor500AndMpFor800AndRefusesWithoutTheGold() throws Exception {
		standBelow(12, 6);
		synchronized (Play.frame) {
			// The gold traces the prices: 1400 minus 500 for HP leaves 900, and minus 800 for MP
			// leaves 100. At 100 both services refuse and leave hp and mana as they were.
			GameState.gold = 1400;
			GameState.hp = 5;
			GameState.mana = 1;
			RecoveryMenu.selected = 0;
		}
		assertTrue(talk() instanceof RecoveryMenu);
		Play.key(Play.FIRE); // 生命
		assertEquals("生命恢复了", Play.popupText());
		assertEquals(Hero.instance.getMaxHp(), GameState.hp);
		assertEquals(900, GameState.gold);
		Play.key(Play.FIRE);
		assertNull(Play.overlay());

		assertTrue(talk() instanceof RecoveryMenu);
		Play.key(Play.DOWN);
		Play.key(Play.FIRE); // 魔力
		assertEquals("魔力恢复了", Play.popupText());
		assertEquals(Hero.instance.getMaxMp(), GameState.mana);
		assertEquals(100, GameState.gold);
		Play.key(Play.FIRE);

		synchronized (Play.frame) {
			GameState.hp = 5;
			GameState.mana = 1;
		}
		assertTrue(talk() instanceof RecoveryMenu);
		Play.key(Play.FIRE); // 魔力 again, 100 gold left
		assertEquals("对不起,你的金钱不够!", Play.popupText());
		Play.key(Play.FIRE);
		assertTrue(talk() instanceof RecoveryMenu);
		Play.key(Play.UP);
		Play.key(Play.FIRE); // 生命
		assertEquals("对不起,你的金钱不够!", Play.popupText());
		assertEquals(5, GameState.hp);
		assertEquals(1, GameState.mana);
		assertEquals(100, GameState.gold);
	}

	@Test
	public void priestHealsHpAndMpToTheMaximaAndAnyKeyReturns() throws Exception {
		standBelow(16, 6);
		synchronized (Play.frame) {
			GameState.hp = 1;
			GameState.mana = 0;
		}
		// The heal is already applied when the HealEffect shows. Any key, here DOWN, closes it and
		// returns to the same world canvas.
		assertTrue(talk() instanceof HealEffect);
		assertEquals(Hero.instance.getMaxHp(), GameState.hp);
		assertEquals(Hero.instance.getMaxMp(), GameState.mana);
		assertTrue(GameState.hp > 1 && GameState.mana > 0);
		Play.key(Play.DOWN);
		assertNull(Play.overlay());
		assertTrue(ScreenManager.getCanvas() == world);
	}

	@Test
	public void mysteryShopRaisesSoulAndLevelFor2000Each() throws Exception {
		standBelow(20, 6);
		synchronized (Play.frame) {
			// 5000 gold covers both raises at 2000 each, ending at 3000 and then 1000.
			GameState.gold = 5000;
			GameState.inventory[0].setStats(new int[] { 1, 0, 1, 3, 0, 2 });
			ItemScreen.selectedIndex = 0;
			ShopMenu.selected = 0;
		}
		assertTrue(talk() instanceof ShopMenu);
		Play.key(Play.FIRE); // 宿魂
		assertTrue(Play.overlay() instanceof ItemScreen);
		Play.key(Play.FIRE);
		assertEquals(4, ((EquipPage) Play.overlay()).mode);
		Play.key(Play.FIRE); // 提升
		int material = GameState.inventory[0].getMaterial();
		assertTrue("material 3 rose by 1..3: " + material, material >= 4 && material <= 6);
		assertEquals(3000, GameState.gold);
		assertTrue(Play.popupText().endsWith("宿魂提升了"));

		Play.key(Play.FIRE); // back to the bag
		Play.key(Play.SOFT_RIGHT); // back to the shop
		assertTrue(Play.overlay() instanceof ShopMenu);
		Play.key(Play.DOWN);
		Play.key(Play.FIRE); // 强化
		Play.key(Play.FIRE);
		assertEquals(5, ((EquipPage) Play.overlay()).mode);
		Play.key(Play.FIRE);
		assertEquals(3, GameState.inventory[0].getLevel());
		assertEquals(material, GameState.inventory[0].getMaterial());
		assertEquals(1000, GameState.gold);
	}

	@Test
	public void gambleSellsARandomItemFor8000AndRefusesWithoutTheGold() throws Exception {
		standBelow(20, 6);
		synchronized (Play.frame) {
			GameState.gold = 9000;
			ShopMenu.selected = 2;
			// 9000 gold pays one 8000 gamble and leaves 1000, too little for a second, which must
			// leave slot 1 empty.
			ShopScreen.cursor = 0;
		}
		assertTrue(talk() instanceof ShopMenu);
		Play.key(Play.FIRE); // 博彩
		assertTrue(Play.overlay() instanceof ShopScreen);
		Play.key(Play.FIRE);
		assertTrue(Play.popupText().startsWith("得到"));
		assertTrue(GameState.inventory[0].getCategory() >= 1 && GameState.inventory[0].getCategory() <= 12);
		assertEquals(1000, GameState.gold);

		Play.key(Play.FIRE); // back to the shop
		assertTrue(Play.overlay() instanceof ShopMenu);
		Play.key(Play.FIRE);
		Play.key(Play.FIRE);
		assertEquals("金钱不够", Play.popupText());
		assertEquals(0, GameState.inventory[1].getCategory());
		assertEquals(1000, GameState.gold);
	}

	@Test
	public void questChainRunsFromTheFirstQuestToTheLast() throws Exception {
		// Both arrays are indexed by quest number 1 to 6, and entry 0 is unused. target is the
		// monster kind a quest counts and count is the number of kills that finishes it.
		int[] target = { 0, 1, 14, 9, 15, 16, 17 };
		int[] count = { 0, 20, 1, 30, 1, 1, 1 };
		standBelow(14, 10);
		// Monsters are spawned two cells above the hero, which is the row above the NPC.
		int x = GameState.playerX, y = GameState.playerY - (2 << 14);
		for (int q = 1; q <= 6; q++) {
			assertEquals(q, GameState.questIndex);
			kill(target[q], 1, x, y); // not accepted yet: not counted
			assertEquals(0, GameState.questCount);
			assertTrue(talk() instanceof QuestMenu);
			Play.key(Play.SOFT_LEFT); // 接受
			assertEquals("接受了任务", Play.popupText());
			assertEquals(1, GameState.questState);
			Play.key(Play.FIRE);
			assertNull(Play.overlay());

			kill(target[q] == 1 ? 9 : 1, 1, x, y); // another kind: not counted
			// count - 1 kills keep the quest in state 1, and the last kill moves it to 2. Talking
			// then pays QuestRewards.gold[q], advances questIndex and storyStage, and resets the
			// state to 0.
			kill(target[q], count[q] - 1, x, y);
			assertEquals("quest " + q, 1, GameState.questState);
			kill(target[q], 1, x, y);
			assertEquals("quest " + q, 2, GameState.questState);

			int gold = GameState.gold;
			talk();
			assertEquals("获得" + QuestRewards.gold[q] + "金币", Play.popupText());
			assertEquals(gold + QuestRewards.gold[q], GameState.gold);
			assertEquals(q + 1, GameState.questIndex);
			assertEquals(q, GameState.storyStage);
			assertEquals(0, GameState.questState);
			Play.key(Play.FIRE);
		}
	}

	static void kill(int kind, int n, int x, int y) {
		synchronized (Play.frame) {
			for (int i = 0; i < n; i++) {
				// Each pass builds a QuestNpc of the given kind at (x, y) in the current world,
				// loads its stats and starts its death, which is what the quest counter sees as
				// one kill.
				QuestNpc monster = new QuestNpc(world, kind, x, y);
				monster.loadStats(true);
				monster.startDeath();
				monster.startDeath(); // a hit on the dying monster counts no second kill
			}
		}
	}

	@Test
	public void mainMenuQuestEntryShowsTheAcceptedQuestOnly() throws Exception {
		standBelow(14, 10);
		synchronized (Play.frame) {
			MainMenu.selected = 4;
		}
		Play.key(Play.SOFT_RIGHT);
		Play.key(Play.FIRE); // 任务
		// Before any quest is accepted, the quest entry only shows a popup. After accepting
		// through talk and SOFT_LEFT it opens QuestMenu, whose back key returns to MainMenu.
		assertEquals("没有接受过任务", Play.popupText());
		Play.key(Play.FIRE);
		Play.key(Play.SOFT_RIGHT);
		assertNull(Play.overlay());

		talk();
		Play.key(Play.SOFT_LEFT);
		Play.key(Play.FIRE);
		Play.key(Play.SOFT_RIGHT);
		Play.key(Play.FIRE);
		assertTrue(Play.overlay() instanceof QuestMenu);
		Play.key(Play.SOFT_RIGHT);
		assertTrue(Play.overlay() instanceof MainMenu);
	}

	@Test
	public void craftingTurnsCauldronGemsIntoAnItemOrFailsAndSpendsThem() throws Exception {
		standBelow(8, 16);
		synchronized (Play.frame) {
			GameState.resources = new int[] { 120, 20, 10, 10 };
		}
		assertTrue(talk() instanceof CraftScreen);
		// The cursor keys only set amounts, and the stock stays at 120 until FIRE. Afterwards 100
		// of the first gem and all of the other three are gone.
		press(Play.LEFT, 100);
		press(Play.UP, 20);
		press(Play.RIGHT, 10);
		press(Play.DOWN, 10);
		assertEquals(120, GameState.resources[0]); // still in stock until 合成
		Play.key(Play.FIRE);
		waitFor(TextPopup.class, 80);
		assertTrue(Play.popupText().startsWith("得到"));
		assertTrue(GameState.inventory[0].getCategory() > 0);
		assertEquals(2, GameState.inventory[0].getTier()); // 20 of the second gem
		assertEquals(20, GameState.resources[0]);
		assertEquals(0, GameState.resources[1] + GameState.resources[2] + GameState.resources[3]);
		Play.key(Play.FIRE);

		synchronized (Play.frame) {
			GameState.resources = new int[] { 0, 5, 0, 0 };
		}
		assertTrue(talk() instanceof CraftScreen);
		// With none of the first gem the attempt fails, yet it still spends the five gems and adds
		// no item.
		press(Play.UP, 5); // none of the first gem: it cannot succeed
		Play.key(Play.FIRE);
		waitFor(TextPopup.class, 80);
		assertEquals("合成失败", Play.popupText());
		assertEquals(0, GameState.resources[1]);
		assertEquals(0, GameState.inventory[1].getCategory());
	}

	// n taps of a key that only moves something on the open screen
	static void press(int rawKey, int n) throws Exception {
		for (int i = 0; i < n; i++) {
			// Press and release go straight to the frame with no tick between them, and one tick
			// at the end follows all n taps.
			Play.frame.keyPressed(rawKey);
			Play.frame.keyReleased(rawKey);
		}
		Play.ticks(1);
	}

	@Test
	public void decomposingEmptiesTheSlotForGemsAndRefusesAnEmptySlot() throws Exception {
		standBelow(20, 16);
		synchronized (Play.frame) {
			GameState.inventory[1].setStats(new int[] { 1, 2, 1, 3, 1, 0 });
			GameState.inventory[2].setStats(new int[] { 2, 0, 1, 0, 0, 0 });
		}
		assertTrue(talk() instanceof DecomposeScreen);
		Play.key(Play.FIRE); // slot 0 is empty
		assertEquals("没有可分解的装备", Play.popupText());
		assertEquals(0, GameState.resources[0] + GameState.resources[1] + GameState.resources[2] + GameState.resources[3]);
		Play.key(Play.FIRE);

		assertTrue(talk() instanceof DecomposeScreen);
		// RIGHT, RIGHT, LEFT nets one step from slot 0 to slot 1, the tier 2 item. Slot 2 must
		// keep its own item.
		Play.key(Play.RIGHT);
		Play.key(Play.RIGHT);
		Play.key(Play.LEFT);
		Play.key(Play.FIRE); // slot 1
		waitFor(TextPopup.class, 60);
		assertEquals("分解完成", Play.popupText());
		assertEquals(0, GameState.inventory[1].getCategory());
		assertEquals(2, GameState.inventory[2].getCategory());
		assertEquals(15, GameState.resources[0]); // (tier + 1) * 5
		// With tier 2 the first gem count is 3 * 5 = 15, and the other three kinds together
		// receive 12.
		assertEquals(12, GameState.resources[1] + GameState.resources[2] + GameState.resources[3]);
	}

	// rules the services rest on
	@Test
	public void aFullBagRefusesTheGambleAndKeepsTheGold() throws Exception {
		standBelow(20, 6);
		synchronized (Play.frame) {
			// With every slot filled the gamble is refused before it charges anything, so the 9000
			// gold stays.
			for (int i = 0; i < GameState.inventory.length; i++) {
				GameState.inventory[i].setStats(new int[] { 2, 0, 1, 0, 0, 0 });
			}
			GameState.gold = 9000;
			ShopMenu.selected = 2;
		}
		talk();
		Play.key(Play.FIRE);
		Play.key(Play.FIRE);
		assertEquals("背包已满", Play.popupText());
		assertEquals(9000, GameState.gold);
	}
}

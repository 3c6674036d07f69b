/*
 * Places the hero by writing GameState and rebuilding the world, then drives it with keys. It
 * checks map contents, walking and walls, warps, monster attacks, levelling, drops, skills,
 * potions, death and the soft key menus. world writes the map, position and hp under the frame
 * lock, then shows a new MenuScreen that is built from those fields. find and monsterInFront
 * locate and pin units. The game is started once in the BeforeClass method, so level, inventory
 * and skill slots carry over between tests.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import app.battle.Hero;
import app.battle.QuestNpc;
import app.battle.Timer;
import app.data.SkillData;
import app.hud.SkillIcon;
import app.hud2.HudPanel;
import app.screen.GameOverScreen;
import app.screen.MainMenu;
import app.screen.MessageScreen;
import app.screen.ShopMenu2;
import app.screen.VisitPrompt;
import game.item.ItemSprite;
import main.a.MenuScreen;

public class WorldTest {
	@BeforeClass
	public static void start() throws Exception {
		Play.start();
		Play.newGame();
	}

	// the world the way travel builds it, the hero on the centre of a cell
	static MenuScreen world(int map, int cx, int cy) throws InterruptedException {
		// This is the same lock that Play.paint and Play.title take, so these writes and the new
		// screen appear together rather than partway through a paint.
		synchronized (Play.frame) {
			GameState.mapId = map;
			// A cell is 1 << 14 = 16384 units wide, and 8192 is half a cell. For cx = 14 this
			// gives 229376 + 8192 = 237568, the centre of column 14.
			GameState.playerX = (cx << 14) + 8192;
			GameState.playerY = (cy << 14) + 8192;
			GameState.hp = 100;
			ScreenManager.show(new MenuScreen());
		}
		Play.ticks(2);
		return (MenuScreen) ScreenManager.getCanvas();
	}

	static QuestNpc find(MenuScreen w, int kind) {
		for (int i = 0; i < w.getUnits().getChildCount(); i++) {
			// Every unit is read as an Actor. The first unit of the kind is returned, or null when
			// there is none.
			if (((app.battle.Actor) w.getUnits().getChild(i)).getKind() == kind) {
				return (QuestNpc) w.getUnits().getChild(i);
			}
		}
		return null;
	}

	// a monster held still just in front of the hero, who faces up
	static QuestNpc monsterInFront(MenuScreen w, int kind) throws InterruptedException {
		// Holding UP for one frame turns the hero to face up. The monster is then placed 12 << 10
		// = 12288 units above him, three quarters of a cell. The large duration keeps it held in
		// place.
		Play.hold(Play.UP, 1);
		QuestNpc m = find(w, kind);
		synchronized (Play.frame) {
			m.setDuration(100000);
			m.setPosition(Hero.instance.getX(), Hero.instance.getY() - (12 << 10));
		}
		return m;
	}

	@Test
	public void eachMapHoldsItsPeopleWithTheirStats() throws Exception {
		MenuScreen w = world(0, 14, 13);
		assertEquals((14 << 14) + 8192, Hero.instance.getX());
		for (int k = 20; k <= 26; k++) {
			assertNotNull("npc " + k, find(w, k));
		}
		// Row map - 1 lists the monster kinds expected on maps 1 and 2. Each must start at full,
		// non-zero hp.
		int[][] monsters = { { 1, 9, 14 }, { 15, 16, 17, 18 } };
		for (int map = 1; map <= 2; map++) {
			w = world(map, 2, 11);
			for (int i = 0; i < monsters[map - 1].length; i++) {
				QuestNpc m = find(w, monsters[map - 1][i]);
				assertTrue("monster " + monsters[map - 1][i], m.getMaxHp() > 0 && m.getHp() == m.getMaxHp());
			}
		}
	}

	@Test
	public void theHeroWalksAndWallsStopHim() throws Exception {
		world(0, 14, 13);
		Play.hold(Play.LEFT, 10);
		assertTrue(Hero.instance.getX() < (14 << 14) + 8192);
		assertEquals(2, Hero.instance.getFacing());
		world(0, 1, 13);
		// Column 1 is against a wall, so walking left leaves X on the cell centre.
		Play.hold(Play.LEFT, 10);
		assertEquals((1 << 14) + 8192, Hero.instance.getX());
	}

	@Test
	public void warpCellsAskAndTravelOnceTheGateOpens() throws Exception {
		synchronized (Play.frame) {
			// With questState and storyStage at 0, the gate stays shut. The prompt still opens,
			// but FIRE keeps the same world on map 0.
			GameState.questState = 0;
			GameState.storyStage = 0;
		}
		MenuScreen w = world(0, 27, 10);
		Play.hold(Play.RIGHT, 12);
		assertTrue(Play.overlay() instanceof VisitPrompt);
		Play.press(Play.FIRE);
		assertSame(w, ScreenManager.getCanvas());
		assertEquals(0, GameState.mapId);
		// With questState at 1, the same walk travels to map 1, and the hero lands on the centre
		// of cell (2, 11).
		GameState.questState = 1;
		world(0, 27, 10);
		Play.hold(Play.RIGHT, 12);
		Play.press(Play.FIRE);
		assertEquals(1, GameState.mapId);
		assertEquals((2 << 14) + 8192, Hero.instance.getX());
		assertEquals((11 << 14) + 8192, Hero.instance.getY());
	}

	@Test
	public void monstersHuntTheHeroAndHurtHim() throws Exception {
		world(1, 8, 6);
		// Given 150 frames near cell (8, 6) on map 1, the monsters must reach and damage the hero.
		Play.ticks(150);
		assertTrue(GameState.hp < 100);
	}

	@Test
	public void theBossTeleportsToTheHeroAndBursts() throws Exception {
		MenuScreen w = world(2, 14, 13);
		QuestNpc boss = find(w, 18);
		int x = boss.getX(), y = boss.getY();
		// Kind 18 is the boss on map 2. Within 120 frames it must have moved from its start and
		// hurt the hero.
		Play.ticks(120);
		assertTrue(boss.getX() != x || boss.getY() != y);
		assertTrue(GameState.hp < 100);
	}

	@Test
	public void killingAMonsterGivesExperienceAndLevels() throws Exception {
		MenuScreen w = world(1, 8, 7);
		QuestNpc m = monsterInFront(w, 1);
		// Exp is set one short of levelExp[level], so the kill crosses the threshold. The test
		// expects one level and five stat points.
		GameState.exp = GameState.levelExp[GameState.level] - 1;
		int level = GameState.level, points = GameState.statPoints;
		// The loop stops at 30 presses, or as soon as the monster is inactive or no units remain.
		for (int i = 0; i < 30 && w.getUnits().getChildCount() > 0 && m.isActive(); i++) {
			Play.press(Play.FIRE);
		}
		assertTrue(m.getHp() == 0 && !m.isActive());
		assertEquals(level + 1, GameState.level);
		assertEquals(points + 5, GameState.statPoints);
	}

	@Test
	public void dropsArePickedUpUnlessTheBagIsFull() throws Exception {
		MenuScreen w = world(0, 14, 13);
		Timer full = null;
		for (int round = 0; round < 2; round++) {
			Timer drop;
			synchronized (Play.frame) {
				// When every slot has category 0, the drop lands in slot 0 with category 3, the
				// first value given to ItemSprite. When every slot has category 1, the drop must
				// stay on the ground.
				for (int i = 0; i < GameState.inventory.length; i++) {
					GameState.inventory[i].setCategory(round);
				}
				drop = new Timer(w, new ItemSprite(new int[] { 3, 1, 1, 0, 0, 0 }));
				drop.setPosition(Hero.instance.getX(), Hero.instance.getY());
				w.addEntity(drop);
			}
			Play.ticks(40);
			if (round == 0) {
				assertEquals(3, GameState.inventory[0].getCategory());
				assertTrue(!drop.isActive());
			} else {
				full = drop;
			}
		}
		assertTrue(full.isActive());
	}

	@Test
	public void everySkillHitsAndSpendsManaWithItsCooldown() throws Exception {
		// Each of the seven skills gets a fresh world, a monster with 10000 hp, cleared cooldowns
		// and full mp. Digit 1 casts the skill in skillSlot.
		for (int s = 0; s < 7; s++) {
			MenuScreen w = world(1, 8, 7);
			QuestNpc m = monsterInFront(w, 1);
			synchronized (Play.frame) {
				m.setHp(10000);
				GameState.skillSlot = s;
				GameState.cooldowns = new int[7];
				Hero.instance.setMp(Hero.instance.getMaxMp());
			}
			// The plain attack comes first, so damage is read after it and before any skill
			// changes it.
			Play.press(Play.FIRE);
			int damage = Hero.instance.getMaxDamage();
			Play.digit(1);
			int mana = GameState.mana;
			assertEquals("skill " + s, Hero.instance.getMaxMp() - SkillData.manaCost[s], mana);
			assertTrue(GameState.cooldowns[s] > 0);
			assertTrue("cooling icon", ((SkillIcon) Play.field(Play.field(w, MenuScreen.class, "hud"), HudPanel.class,
					"skillOneCooldown")).getSkillLevel() > 0);
			// A second cast during the cooldown must spend no mana.
			Play.digit(1);
			assertEquals("cooling", mana, GameState.mana);
			int hp = 10000;
			if (s == 0) {
				synchronized (Play.frame) {
					// For skill 0 the monster is moved 48 << 10 units further off, three cells,
					// and its hp is read again after the earlier attack.
					m.setPosition(m.getX(), m.getY() - (48 << 10));
					hp = m.getHp();
				}
			}
			Play.ticks(40);
			// Skill 3 must shorten the monster's held duration. Skill 4 raises max damage by (120
			// + upgrades[4]) percent: damage 50 with an upgrade of 10 gives 50 * 130 / 100 = 65.
			if (s == 3) {
				assertTrue(m.getDuration() < 100000);
			} else if (s == 4) {
				assertTrue(Hero.instance.getBonus() > 0);
				assertEquals(damage * (120 + GameState.upgrades[4]) / 100, Hero.instance.getMaxDamage());
			} else {
				assertTrue("skill " + s + " hits", m.getHp() < hp);
			}
		}
		// With no mana, digit 3 casts nothing. Digits 7 and 9 step the two slots modulo 7, so slot
		// 6 becomes 0.
		GameState.mana = 0;
		GameState.cooldowns = new int[7];
		Play.digit(3);
		assertEquals(0, GameState.mana);
		int one = GameState.skillSlot, two = GameState.hotkeySlot;
		Play.digit(7);
		Play.digit(9);
		assertEquals((one + 1) % 7, GameState.skillSlot);
		assertEquals((two + 1) % 7, GameState.hotkeySlot);
	}

	@Test
	public void potionsFillHpAndMp() throws Exception {
		world(0, 14, 13);
		synchronized (Play.frame) {
			// One hp potion and no mp potions: after both keys, hp is full and the single potion
			// is used, while mana stays 0 because no mp potion exists.
			GameState.hpPotions = 1;
			GameState.mpPotions = 0;
			Hero.instance.setHp(5);
			Hero.instance.setMp(0);
		}
		Play.press(Canvas.KEY_STAR);
		Play.press(Canvas.KEY_POUND);
		assertEquals(Hero.instance.getMaxHp(), GameState.hp);
		assertEquals(0, GameState.hpPotions);
		assertEquals(0, GameState.mana);
	}

	@Test
	public void theHeroDiesAndTheGameOverScreenOpensOnce() throws Exception {
		world(0, 14, 13);
		synchronized (Play.frame) {
			PaymentSender.started = false;
			Hero.instance.takeDamage(1000);
		}
		Play.ticks(30);
		// The game over overlay must still be the same instance 30 frames later, so it is not
		// opened again.
		Object over = Play.overlay();
		assertTrue(over instanceof GameOverScreen);
		Play.ticks(30);
		assertSame(over, Play.overlay());
	}

	@Test
	public void softKeysAndZeroOpenTalkMenuAndShop() throws Exception {
		// Facing up from cell (14, 11), the left soft key opens the talk message. On a fresh
		// world, the right soft key opens the game menu and digit 0 opens the shop.
		world(0, 14, 11);
		Play.hold(Play.UP, 1);
		Play.press(Play.SOFT_LEFT);
		assertTrue(Play.overlay() instanceof MessageScreen);
		world(0, 14, 13);
		Play.press(Play.SOFT_RIGHT);
		assertTrue(Play.overlay() instanceof MainMenu);
		world(0, 14, 13);
		Play.digit(0);
		assertTrue(Play.overlay() instanceof ShopMenu2);
	}
}

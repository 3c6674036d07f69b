/*
 * Exercises the hero's menus reached from the world through MainMenu: equipping from the bag,
 * taking items off, spending stat points and moving the skill cursor. Each test starts from
 * GameState.newGame and edits inventory, equipment or menu statics while holding the Play.frame
 * monitor. It then rebuilds the village with world() and opens one entry with openMenu. Max HP is
 * the visible effect of gear and stats throughout, and the assertions show 100 at CON 10 plus 10
 * per extra CON point.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import app.battle.Hero;
import app.screen.BodyPartMenu;
import app.screen.EquipPage;
import app.screen.ItemScreen;
import app.screen.MainMenu;
import app.screen.SkillMenu;
import app.screen.StatsMenu;
import game.item.ItemSprite;
import main.a.MenuScreen;

// the hero's own menus behind the right soft key: bag, equipment, stats, skills
public class CharacterMenusTest {
	// a weapon of tier 1 (needs STR 8) of material 5 (铁: STR +2, CON +3)
	static final int[] IRON_SWORD = { 1, 1, 1, 5, 0, 0 };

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

	// the village as travel builds it, after the setup is done
	static void world() {
		synchronized (Play.frame) {
			GameState.mapId = 0;
			ScreenManager.show(new MenuScreen());
		}
	}

	// right soft key in the world: MainMenu, on the given entry, then OK
	static void openMenu(int entry) throws Exception {
		synchronized (Play.frame) {
			// Presetting MainMenu.selected picks the entry without cursor moves. The entries used
			// here are 0 bag, 1 stats, 2 skills and 3 equipment, as the call-site comments name
			// them.
			MainMenu.selected = entry;
		}
		Play.key(Play.SOFT_RIGHT);
		assertTrue(Play.overlay() instanceof MainMenu);
		Play.key(Play.FIRE);
	}



	@Test
	public void bagEquipsAnItemWhenTheRequirementsAreMetAndSwapsItWithTheWornOne() throws Exception {
		synchronized (Play.frame) {
			GameState.inventory[0].setStats(new int[] { 1, 3, 1, 5, 0, 0 }); // needs STR 20
			GameState.inventory[1].setStats(IRON_SWORD);
			// Starting the bag cursor on slot 0 makes the first FIRE open the STR-20 item, the one
			// that must be refused.
			ItemScreen.selectedIndex = 0;
		}
		world();
		// Max HP is read before equipping so the sword's CON +3 can be checked as a gain of
		// exactly 30.
		int maxHp = Hero.instance.getMaxHp();
		openMenu(0); // 背包
		assertTrue(Play.overlay() instanceof ItemScreen);
		Play.key(Play.FIRE);
		assertEquals(0, ((EquipPage) Play.overlay()).mode);
		Play.key(Play.FIRE); // 装备
		assertEquals("力量太低", Play.popupText());
		assertEquals(0, GameState.equipment[0].getTier());
		// A refusal leaves both items where they were: the worn one keeps tier 0 and the refused
		// one stays in slot 0 at tier 3.
		assertEquals(3, GameState.inventory[0].getTier());

		Play.key(Play.FIRE); // back to the bag
		assertTrue(Play.overlay() instanceof ItemScreen);
		Play.key(Play.RIGHT);
		Play.key(Play.FIRE);
		Play.key(Play.FIRE); // 装备
		assertTrue(Play.popupText().startsWith("装备了"));
		assertEquals(1, GameState.equipment[0].getTier());
		assertEquals(5, GameState.equipment[0].getMaterial());
		assertEquals(1, GameState.inventory[1].getCategory()); // the old sword is in the bag
		assertEquals(0, GameState.inventory[1].getTier());
		assertEquals(maxHp + 30, Hero.instance.getMaxHp()); // CON +3
	}

	@Test
	public void equipmentMenuTakesOffTheWornItemIntoTheBag() throws Exception {
		synchronized (Play.frame) {
			GameState.equipment[0].setStats(IRON_SWORD);
			BodyPartMenu.selIndex = 0;
		}
		world();
		openMenu(3); // 装备
		assertTrue(Play.overlay() instanceof BodyPartMenu);
		Play.key(Play.FIRE);
		assertEquals(1, ((EquipPage) Play.overlay()).mode);
		Play.key(Play.FIRE); // 卸下
		// The expected name comes from a separately built ItemSprite with the same stats, so the
		// name is not written into the test.
		assertEquals("卸下了" + new ItemSprite(IRON_SWORD).getName(), Play.popupText());
		assertEquals(0, GameState.equipment[0].getCategory());
		assertEquals(1, GameState.inventory[0].getCategory());
		assertEquals(1, GameState.inventory[0].getTier());
		assertEquals(5, GameState.inventory[0].getMaterial());
		Play.key(Play.FIRE);
		assertTrue(Play.overlay() instanceof BodyPartMenu);
	}

	@Test
	public void statsMenuSpendsPointsAndBackKeepsThem() throws Exception {
		synchronized (Play.frame) {
			GameState.statPoints = 3;
		}
		world();
		assertEquals(100, Hero.instance.getMaxHp());
		openMenu(1); // 属性
		StatsMenu stats = (StatsMenu) Play.overlay();
		Play.key(Play.DOWN); // 体质
		Play.key(Play.FIRE);
		Play.key(Play.FIRE);
		// The StatsMenu spends into its own values array. After two FIRE presses index 1 reads 12
		// and index 5 reads 1, while GameState.baseStats still holds 10.
		assertEquals(12, stats.values[1]);
		assertEquals(1, stats.values[5]);
		assertEquals(10, GameState.baseStats[1]); // not kept before back
		// Leaving with the right soft key commits the values: index 1 becomes 12, index 0 stays
		// 10, one point is left, and max HP is 120 from 12 CON points at 10 each.
		Play.key(Play.SOFT_RIGHT);
		assertTrue(Play.overlay() instanceof MainMenu);
		assertEquals(12, GameState.baseStats[1]);
		assertEquals(10, GameState.baseStats[0]);
		assertEquals(1, GameState.statPoints);
		assertEquals(120, Hero.instance.getMaxHp());
	}

	@Test
	public void skillMenuListsSevenSkillsAndMovesItsCursor() throws Exception {
		synchronized (Play.frame) {
			// Starting at 0 makes UP test the wrap to index 6, the last of seven entries. Two
			// DOWNs then go 6, 0, 1.
			SkillMenu.selected = 0;
		}
		world();
		openMenu(2); // 技能
		assertTrue(Play.overlay() instanceof SkillMenu);
		Play.key(Play.UP);
		assertEquals(6, SkillMenu.selected); // wraps to the seventh
		Play.key(Play.DOWN);
		Play.key(Play.DOWN);
		assertEquals(1, SkillMenu.selected);
		Play.key(Play.SOFT_RIGHT);
		assertTrue(Play.overlay() instanceof MainMenu);
	}

	// rules the menus rest on
	@Test
	public void aFullBagKeepsTheWornItem() throws Exception {
		synchronized (Play.frame) {
			// Each bag slot gets a category 2 item so no slot is free for the item being taken
			// off.
			for (int i = 0; i < GameState.inventory.length; i++) {
				GameState.inventory[i].setStats(new int[] { 2, 0, 1, 0, 0, 0 });
			}
			BodyPartMenu.selIndex = 0;
		}
		world();
		openMenu(3);
		Play.key(Play.FIRE);
		Play.key(Play.FIRE); // 卸下
		assertEquals("背包已满", Play.popupText());
		assertEquals(1, GameState.equipment[0].getCategory());
	}

	@Test
	public void aTakenOffItemNoLongerAddsToTheHero() throws Exception {
		synchronized (Play.frame) {
			GameState.equipment[0].setStats(IRON_SWORD);
			BodyPartMenu.selIndex = 0;
		}
		world();
		assertEquals(130, Hero.instance.getMaxHp()); // CON 10 + 3
		openMenu(3);
		Play.key(Play.FIRE);
		Play.key(Play.FIRE); // 卸下
		assertEquals(0, GameState.equipment[0].getCategory());
		int afterTakeOff = Hero.instance.getMaxHp();
		Play.key(Play.FIRE);
		Play.key(Play.SOFT_RIGHT); // back to MainMenu
		synchronized (Play.frame) {
			MainMenu.selected = 1;
		}
		Play.key(Play.FIRE); // 属性, and back: the hero's stats are reloaded
		Play.key(Play.SOFT_RIGHT);
		int afterReload = Hero.instance.getMaxHp();
		// Both readings go into one string, so a failure shows which path, the take-off or the
		// stats round trip, still counts the removed sword.
		assertEquals("max HP (CON 10 alone) after 卸下 " + afterTakeOff + ", after 属性 and back " + afterReload,
				"100 100", afterTakeOff + " " + afterReload);
	}
}

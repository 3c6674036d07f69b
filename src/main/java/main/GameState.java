/*
 * Holds the whole game state in static fields and keeps it in one record store. Record 1 holds the
 * activation flag and the slot table, and each save slot's data goes to record slot + 1. saveSlot
 * writes that data and loadGame reads it back in the same order. Every int array is written with
 * its length first, so loaded arrays take their saved sizes. Item objects are made once and only
 * have their stats replaced, so references to them stay valid across new games and loads.
 */
package main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

import game.item.ItemSprite;

// 全局游戏状态与存档
public class GameState {
	private static final String STORE = "rpg";

	// player and combat
	public static int hp, mana, gold, level, exp, statPoints;
	public static int[] levelExp = new int[100];
	public static int[] baseStats = new int[5]; // 力量 体质 敏捷 智力 幸运
	public static int skillSlot, hotkeySlot;
	public static int[] cooldowns = new int[7];
	public static int[] upgrades = new int[7];
	public static int[] resources = new int[4]; // the four gems
	public static int hpPotions, mpPotions;

	// the 40-slot bag and the 12 worn slots (index = category - 1); an empty slot has category 0
	public static ItemSprite[] inventory = new ItemSprite[40];
	public static ItemSprite[] equipment = new ItemSprite[12];

	// map and saves
	public static int mapId, playerX, playerY;
	public static int[] slotUsed = new int[4], levels = new int[4], locations = new int[4];

	// quests: questIndex is the quest number (1..6), questState 0 none, 1 accepted, 2 done; storyStage counts quests handed in
	public static int questIndex, questState, questCount, storyStage;
	public static int shopStage, shopUnlocked;

	// ui and settings
	public static int hpBarTimer, debugMode;
	public static int volume = 50, color, speed = 3;
	public static int textColor = 0xffffff;
	public static String playerName = "勇者";

	static {
		for (int i = 0; i < levelExp.length; i++) {
			// Experience needed to leave level i: level 1 needs 30, level 2 needs 60 and level 10
			// needs 1020.
			levelExp[i] = 20 + i * i * 10;
		}
		// Must come before newGame below, which calls setStats on every slot.
		for (int i = 0; i < inventory.length; i++) {
			inventory[i] = new ItemSprite(0, 0);
		}
		for (int i = 0; i < equipment.length; i++) {
			equipment[i] = new ItemSprite(0, 0);
		}
		// Runs last, so a full set of starting values exists before any save is loaded.
		newGame();
	}

	public static void newGame() {
		level = 1;
		exp = 0;
		statPoints = 0;
		baseStats = new int[] { 10, 10, 5, 5, 5 };
		hp = 100;
		mana = 50;
		gold = 1000;
		skillSlot = 0;
		hotkeySlot = 1;
		cooldowns = new int[7];
		upgrades = new int[7];
		resources = new int[4];
		hpPotions = 3;
		mpPotions = 3;
		// Each slot gets a fresh stat array of ten zeros, clearing the bag and the worn items.
		for (int i = 0; i < inventory.length; i++) {
			inventory[i].setStats(new int[10]);
		}
		for (int i = 0; i < equipment.length; i++) {
			equipment[i].setStats(new int[10]);
		}
		// Gives the first worn slot a starting item.
		equipment[0].setStats(new int[] { 1, 0, 1, 0, 0, 0 });
		mapId = 0;
		// Positions are fixed point with 1024 units per pixel and 16-pixel tiles. Tile 14 becomes
		// 14 × 16384 + 8192 = 237568, which is pixel 232, the centre of that tile.
		playerX = (14 << 14) + 8192;
		playerY = (13 << 14) + 8192;
		questIndex = 1;
		questState = 0;
		questCount = 0;
		storyStage = 0;
	}

	// copies the item into the first free bag slot
	public static String addItem(ItemSprite item) {
		for (int i = 0; i < inventory.length; i++) {
			if (inventory[i].getCategory() == 0) {
				inventory[i].setStats(item.getStats());
				return "得到" + item.getName();
			}
		}
		return "背包已满";
	}

	public static String addExperience(int amount) {
		exp += amount;
		// Raises at most one level per call, and never past the last table entry, and the surplus
		// stays in exp. Example: level 1 with 25 exp gaining 10 reaches 35, pays 30 and ends at
		// level 2 with 5.
		if (level < levelExp.length - 1 && exp >= levelExp[level]) {
			exp -= levelExp[level];
			level++;
			statPoints += 5;
			return "等级上升";
		}
		return "";
	}

	public static void saveSlot(int slot) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			// The order of this list is the save layout, and loadGame reads the same indices, so
			// the two must change together.
			int[] ints = { mapId, playerX, playerY, level, exp, statPoints, hp, mana, gold, skillSlot, hotkeySlot,
					questIndex, questState, questCount, storyStage, hpPotions, mpPotions };
			writeInts(out, ints);
			writeInts(out, baseStats);
			writeInts(out, upgrades);
			writeInts(out, resources);
			for (int i = 0; i < inventory.length; i++) {
				writeInts(out, inventory[i].getStats());
			}
			for (int i = 0; i < equipment.length; i++) {
				writeInts(out, equipment[i].getStats());
			}
		} catch (IOException e) {
			// A write error abandons the save and leaves the stored record as it was.
			return;
		}
		writeRecord(slot + 1, bytes.toByteArray());
		// The slot table is rewritten after every save.
		saveTable();
	}

	public static void loadGame(int slot) {
		byte[] data = readRecord(slot + 1);
		if (data == null) {
			// A slot that was never written leaves the current state unchanged.
			return;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		try {
			int[] ints = readInts(in);
			mapId = ints[0];
			playerX = ints[1];
			playerY = ints[2];
			level = ints[3];
			exp = ints[4];
			statPoints = ints[5];
			hp = ints[6];
			mana = ints[7];
			gold = ints[8];
			skillSlot = ints[9];
			hotkeySlot = ints[10];
			questIndex = ints[11];
			questState = ints[12];
			questCount = ints[13];
			storyStage = ints[14];
			hpPotions = ints[15];
			mpPotions = ints[16];
			baseStats = readInts(in);
			upgrades = readInts(in);
			resources = readInts(in);
			for (int i = 0; i < inventory.length; i++) {
				inventory[i].setStats(readInts(in));
			}
			for (int i = 0; i < equipment.length; i++) {
				equipment[i].setStats(readInts(in));
			}
			// Cooldowns are not saved, so every skill is ready after a load.
			cooldowns = new int[7];
		} catch (IOException e) {
		}
	}

	// record 1: the activation flag and the slot table
	public static void saveTable() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeBoolean(Activation.activated);
			// The three tables go out in the order loadTable reads them.
			writeInts(out, slotUsed);
			writeInts(out, levels);
			writeInts(out, locations);
		} catch (IOException e) {
			return;
		}
		writeRecord(1, bytes.toByteArray());
	}

	public static void loadTable() {
		byte[] data = readRecord(1);
		if (data == null) {
			return;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		try {
			Activation.activated = in.readBoolean();
			slotUsed = readInts(in);
			levels = readInts(in);
			locations = readInts(in);
		} catch (IOException e) {
		}
	}

	private static void writeInts(DataOutputStream out, int[] values) throws IOException {
		// The length prefix lets readInts rebuild the array at its saved size: {7, 9} is written
		// as 2, 7, 9.
		out.writeInt(values.length);
		for (int i = 0; i < values.length; i++) {
			out.writeInt(values[i]);
		}
	}

	private static int[] readInts(DataInputStream in) throws IOException {
		int[] values = new int[in.readInt()];
		for (int i = 0; i < values.length; i++) {
			values[i] = in.readInt();
		}
		return values;
	}

	private static void writeRecord(int id, byte[] data) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(STORE, true);
			// setRecord needs an existing record, so the store is padded with empty records until
			// id exists. In an empty store whose next id is 1, writing id 3 first adds records 1,
			// 2 and 3.
			while (rs.getNextRecordID() <= id) {
				rs.addRecord(null, 0, 0);
			}
			rs.setRecord(id, data, 0, data.length);
		} catch (Exception e) {
		}
		// closed also when a write fails
		try {
			rs.closeRecordStore();
		} catch (Exception e) {
		}
	}

	private static byte[] readRecord(int id) {
		try {
			RecordStore rs = RecordStore.openRecordStore(STORE, true);
			// An id at or past the next free id was never added, so null is returned instead of
			// reading it. Any store error also gives null.
			byte[] data = rs.getNextRecordID() > id ? rs.getRecord(id) : null;
			rs.closeRecordStore();
			return data;
		} catch (Exception e) {
			return null;
		}
	}
}

/*
 * Builds the world for the current map from a character grid and a spawn table, then runs it each
 * tick. A held direction key walks the hero, units and effects update and finished ones are
 * removed, and the camera follows the hero within the map edges. Painting sorts all actors by y so
 * that lower ones cover higher ones, then draws the status bar and any overlay. While an overlay
 * is open the world stops and keys go to the overlay. Otherwise other keys attack, cast, cycle
 * skill slots, use potions or open menus.
 */
package main.a;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.battle.Combatant;
import app.battle.Hero;
import app.battle.QuestNpc;
import app.hud2.HudPanel;
import app.screen.MainMenu;
import app.screen.MenuPage;
import app.screen.ShopMenu2;
import game.map.ImageTileMap;
import game.map.NeighborTileMap;
import main.GameState;
import main.ImageLoader;
import main.b.Entity;
import main.b.EntityList;
import main.b.KeyHandler;

// 游戏世界：地图、主角、怪物和村民、状态栏与镜头
public class MenuScreen extends GameCanvas {
	// '.' free, '#' wall, a digit a warp cell (an index into game.data.LocationNames.WARPS)
	private static final String[][] MAPS = {
		{ "##############################", "#............................#", "#............................#",
		  "#...##....................##.#", "#...##....................##.#", "#............................#",
		  "#............................#", "#............................#", "#............................#",
		  "#............................2", "#............................2", "#............................#",
		  "#............................#", "#............................#", "#...##....................##.#",
		  "#...##....................##.#", "#............................#", "#............................#",
		  "#............................#", "##############################" },
		{ "##############################", "#............................#", "#....##..............##......#",
		  "#....##..............##......#", "#............................#", "#............................#",
		  "#.........###................#", "#.........###................#", "#............................#",
		  "#............................#", "#............................#", "3............................4",
		  "3............................4", "#............................#", "#............................#",
		  "#..................###.......#", "#..................###.......#", "#............................#",
		  "#.....##.....................#", "#.....##.....................#", "#............................#",
		  "#............................#", "#............................#", "##############################" },
		{ "##############################", "#............................#", "#..##....................##..#",
		  "#..##....................##..#", "#............................#", "#............................#",
		  "#............####............#", "#............####............#", "#............................#",
		  "#............................#", "#............................#", "5............................#",
		  "5............................#", "#............................#", "#............................#",
		  "#............................#", "#...##....................##.#", "#...##....................##.#",
		  "#............................#", "##############################" } };
	// kind, tile x, tile y
	private static final int[][][] SPAWNS = {
		{ { 20, 8, 6 }, { 21, 12, 6 }, { 22, 16, 6 }, { 23, 20, 6 }, { 24, 14, 10 }, { 25, 8, 16 }, { 26, 20, 16 } },
		{ { 1, 8, 4 }, { 1, 12, 5 }, { 1, 16, 4 }, { 1, 7, 9 }, { 1, 14, 9 }, { 1, 20, 8 }, { 1, 24, 5 }, { 1, 25, 10 },
		  { 9, 6, 15 }, { 9, 10, 17 }, { 9, 14, 20 }, { 9, 23, 18 }, { 9, 26, 14 }, { 9, 16, 13 },
		  { 2, 4, 20 }, { 3, 18, 21 }, { 14, 24, 20 } },
		{ { 10, 6, 5 }, { 11, 10, 9 }, { 12, 20, 9 }, { 13, 8, 14 }, { 15, 22, 4 }, { 16, 22, 14 }, { 17, 14, 16 },
		  { 18, 14, 10 } } };
	/**
	 * Background colour for each map id, filled before the tiles are drawn.
	 */
	private static final int[] FLOOR_COLORS = { 0x5c7a3a, 0x6e8c3c, 0x2e4030 };
	/**
	 * Shared by all instances and loaded on first use, so images loaded once are kept across map
	 * changes.
	 */
	private static final Image[] effectImages = new Image[12];
	private static final Image[] characterImages = new Image[27];
	/**
	 * The direction key being held, or 0, and update walks the hero that way each tick.
	 */
	private int heldKey;

	private NeighborTileMap map;
	private ImageTileMap view;
	private EntityList units = new EntityList();
	private EntityList effects = new EntityList();
	private Hero hero;
	private HudPanel hud;
	private int cameraX, cameraY;

	public MenuScreen() {
		String[] rows = MAPS[GameState.mapId];
		byte[][] cells = new byte[rows.length][rows[0].length()];
		for (int y = 0; y < rows.length; y++) {
			for (int x = 0; x < rows[y].length(); x++) {
				char c = rows[y].charAt(x);
				// Each character becomes a cell: '.' gives 0, '#' gives 1 and a digit gives its
				// own value, so '2' becomes cell 2.
				cells[y][x] = (byte) (c == '.' ? 0 : c == '#' ? 1 : c - '0');
			}
		}
		// The collision map and the drawn map share the same cell array and 16-pixel tiles.
		map = new NeighborTileMap(this, cells, 16, 16);
		view = new ImageTileMap(this, cells, ImageLoader.load("/res/image/map/" + GameState.mapId + ".png"), 16, 16);
		// The hero starts at the saved position. Spawn tiles below use the same fixed point as
		// GameState, placing each unit at its tile centre, so tile 8 is (8 << 14) + 8192.
		hero = new Hero(this, 0, GameState.playerX, GameState.playerY);
		spawn(hero);
		int[][] spawns = SPAWNS[GameState.mapId];
		for (int i = 0; i < spawns.length; i++) {
			QuestNpc npc = new QuestNpc(this, spawns[i][0], (spawns[i][1] << 14) + 8192, (spawns[i][2] << 14) + 8192);
			npc.loadStats(true);
			spawn(npc);
		}
		hud = new HudPanel(hero);
		// Starts with no key held, so a key pressed before the map was built does not walk.
		heldKey = 0;
	}

	private void spawn(Combatant c) {
		c.setX(c.getX());
		units.addChild(c);
	}

	// character sheet of a kind 0..26
	public Image getCharacterImage(int kind) {
		if (characterImages[kind] == null) {
			characterImages[kind] = ImageLoader.load("/res/image/role/" + kind + ".png");
		}
		return characterImages[kind];
	}

	// effect sheet of a unit kind 0..11
	public Image getEffectImage(int kind) {
		if (effectImages[kind] == null) {
			effectImages[kind] = ImageLoader.load("/res/image/effect/" + kind + ".png");
		}
		return effectImages[kind];
	}

	public NeighborTileMap getMap() {
		return map;
	}

	public EntityList getUnits() {
		return units;
	}

	public void addEntity(Entity e) {
		effects.addChild(e);
	}

	// camera, in pixels
	public int getX() {
		return cameraX;
	}

	public int getY() {
		return cameraY;
	}

	public void update() {
		super.update();
		// An open overlay stops the world: no walking, no unit updates and no camera move.
		if (getState() != 0) {
			return;
		}
		switch (heldKey) {
		case KeyHandler.MASK_NUM2:
		case KeyHandler.MASK_UP:
			walk(0);
			break;
		case KeyHandler.MASK_NUM8:
		case KeyHandler.MASK_DOWN:
			walk(1);
			break;
		case KeyHandler.MASK_NUM4:
		case KeyHandler.MASK_LEFT:
			walk(2);
			break;
		case KeyHandler.MASK_NUM6:
		case KeyHandler.MASK_RIGHT:
			walk(3);
			break;
		}
		update(units);
		update(effects);
		// Centres the hero horizontally, then clamps to the map. A hero at pixel 232 on a 240-wide
		// screen with a 480-pixel map gives 232 - 120 = 112, which lies between 0 and 240.
		cameraX = Math.max(0, Math.min((hero.getX() >> 10) - (Entity.screenWidth >> 1), map.getPixelWidth() - Entity.screenWidth));
		// The same clamp vertically keeps the hero 141 pixels below the camera top, with the top
		// at most the map height minus 282.
		cameraY = Math.max(0, Math.min((hero.getY() >> 10) - 141, map.getPixelHeight() - 282));
	}

	private void walk(int facing) {
		// Only while the hero's state is 0 or 1. In any other state nothing happens, and the held
		// key is tried again next tick.
		if (hero.getState() <= 1) {
			hero.setFacing(facing);
			hero.startWalk();
		}
	}

	// ends what has finished
	private void update(EntityList list) {
		Entity[] all = list.getChildren();
		for (int i = 0; i < all.length; i++) {
			// Stops as soon as an entity's update opens an overlay, and the rest wait until it
			// closes.
			if (getState() != 0) {
				return;
			}
			all[i].update();
			// Inactive entities are removed in the same pass that updated them.
			if (!all[i].isActive()) {
				list.remove(all[i]);
			}
		}
	}

	public void paint(Graphics g) {
		g.setColor(FLOOR_COLORS[GameState.mapId]);
		g.fillRect(0, 0, Entity.screenWidth, Entity.screenHeight);
		view.paint(g);
		// actors in depth order
		Entity[] a = units.getChildren(), b = effects.getChildren();
		// Units and effects are merged so they sort together.
		Entity[] all = new Entity[a.length + b.length];
		System.arraycopy(a, 0, all, 0, a.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		// Insertion sort by y: equal y keeps list order, and a larger y is drawn later, on top.
		for (int i = 1; i < all.length; i++) {
			for (int j = i; j > 0 && all[j - 1].getY() > all[j].getY(); j--) {
				Entity t = all[j];
				all[j] = all[j - 1];
				all[j - 1] = t;
			}
		}
		for (int i = 0; i < all.length; i++) {
			all[i].draw(g);
		}
		// The clip is reset after the actors so the status bar draws over the whole screen.
		g.setClip(0, 0, Entity.screenWidth, Entity.screenHeight);
		hud.paint(g);
		super.paint(g);
	}

	public void onHide() {
		// Losing the display during play opens the pause page, unless an overlay is already up.
		if (getState() == 0) {
			showScreen(new MenuPage(this));
		}
	}

	public void keyReleased(int keyCode) {
		super.keyReleased(keyCode);
		// Only releasing the held key stops walking. Pressing a second direction replaces the
		// first, and releasing the first afterwards does nothing.
		if (keyCode == heldKey) {
			heldKey = 0;
		}
	}

	public void keyPressed(int keyCode) {
		if (getState() != 0) {
			super.keyPressed(keyCode);
			return;
		}
		switch (keyCode) {
		case KeyHandler.MASK_NUM2:
		case KeyHandler.MASK_UP:
		case KeyHandler.MASK_NUM8:
		case KeyHandler.MASK_DOWN:
		case KeyHandler.MASK_NUM4:
		case KeyHandler.MASK_LEFT:
		case KeyHandler.MASK_NUM6:
		case KeyHandler.MASK_RIGHT:
			heldKey = keyCode;
			break;
		case KeyHandler.MASK_NUM5:
		case KeyHandler.MASK_FIRE:
			hero.startAttack();
			break;
		case KeyHandler.MASK_NUM1:
			hero.castCurrentSkill();
			break;
		case KeyHandler.MASK_NUM3:
			hero.castHotkeySkill();
			break;
		case KeyHandler.MASK_NUM7:
			// Cycles through the seven skills, so slot 6 goes back to 0.
			GameState.skillSlot = (GameState.skillSlot + 1) % 7;
			break;
		case KeyHandler.MASK_NUM9:
			GameState.hotkeySlot = (GameState.hotkeySlot + 1) % 7;
			break;
		case KeyHandler.MASK_STAR:
			// A potion refills to the maximum and is used only when at least one is left.
			if (GameState.hpPotions > 0) {
				GameState.hpPotions--;
				hero.setHp(hero.getMaxHp());
			}
			break;
		case KeyHandler.MASK_POUND:
			if (GameState.mpPotions > 0) {
				GameState.mpPotions--;
				hero.setMp(hero.getMaxMp());
			}
			break;
		case KeyHandler.MASK_SOFT_LEFT:
			hero.applyEffects();
			break;
		case KeyHandler.MASK_SOFT_RIGHT:
			showScreen(new MainMenu(this));
			break;
		case KeyHandler.MASK_NUM0:
			showScreen(new ShopMenu2(this));
			break;
		}
	}
}

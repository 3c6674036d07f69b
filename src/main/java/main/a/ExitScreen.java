/*
 * Title menu with five entries and a blinking cursor, moved with up/down or 2/8 and confirmed with
 * fire, 5 or the left soft key. Starting or loading a game needs activation first, and without it
 * an activation page opens instead. The other entries open overlays on this canvas, and the last
 * one ends the main loop.
 */
package main.a;

import javax.microedition.lcdui.Graphics;

import app.screen.AboutPage;
import app.screen.ActivatePage;
import app.screen.HelpScreen;
import app.screen.RecordScreen;
import game.widget.ListPanel;
import main.Activation;
import main.Draw;
import main.GameState;
import main.Main_Midlet;
import main.ScreenManager;
import main.b.Entity;
import main.b.KeyHandler;

// 标题主菜单
public class ExitScreen extends GameCanvas {
	private final String[] menuItems = { "开始游戏", "读取进度", "游戏帮助", "关于游戏", "退出游戏" };
	/**
	 * Static, so the cursor position survives leaving and re-creating the menu.
	 */
	public static int selected;
	private ListPanel menuList;

	public ExitScreen() {
		menuList = new ListPanel(menuItems, 60, 120, 120, menuItems.length * 24 + 8);
	}

	public void update() {
		super.update();
		menuList.update();
	}

	public void paint(Graphics g) {
		Draw.drawText(g, "绛 月 传 说", Entity.screenWidth >> 1, 60, Graphics.TOP | Graphics.HCENTER, GameState.textColor);
		menuList.paint(g);
		if (getState() == 0 && menuList.getState() == 1) {
			Draw.drawCursor(g, menuList.getContentX() + 8, menuList.getItemY(selected) + 12);
		}
		super.paint(g);
	}

	public void keyPressed(int keyCode) {
		// While an overlay is open, keys go to the overlay instead.
		if (getState() != 0) {
			super.keyPressed(keyCode);
			return;
		}
		switch (keyCode) {
		case KeyHandler.MASK_NUM2:
		case KeyHandler.MASK_UP:
			// Wraps round: up from entry 0 goes to (0 + 5 - 1) % 5 = 4.
			selected = (selected + menuItems.length - 1) % menuItems.length;
			break;
		case KeyHandler.MASK_NUM8:
		case KeyHandler.MASK_DOWN:
			selected = (selected + 1) % menuItems.length;
			break;
		case KeyHandler.MASK_NUM5:
		case KeyHandler.MASK_FIRE:
		case KeyHandler.MASK_SOFT_LEFT:
			if (selected < 2 && !Activation.activated) {
				showScreen(new ActivatePage(this));
			} else if (selected == 0) {
				// The state is reset before the intro, so a new game never carries over the last
				// one.
				GameState.newGame();
				IntroScreen intro = new IntroScreen();
				intro.initScroll();
				ScreenManager.show(intro);
			} else if (selected == 1) {
				showScreen(new RecordScreen(this));
			} else if (selected == 2) {
				showScreen(new HelpScreen(this));
			} else if (selected == 3) {
				showScreen(new AboutPage(this));
			} else {
				Main_Midlet.exiting = true;
			}
			break;
		}
	}
}

/*
 * Shows a game over dialog as three lines of text centred in a panel that enter creates. Confirm
 * keys call PaymentSender.startAction(5) and then show a popup. Key 262144 shows the exit screen
 * through ScreenManager.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;

import game.widget.FadePanel;
import main.Draw;
import main.GameState;
import main.PaymentSender;
import main.ScreenManager;
import main.b.Entity;
import main.a.ExitScreen;
import main.a.GameCanvas;

public class GameOverScreen extends app.screen.Screen {
	private final String[] gameOverTexts = new String[] { "游戏结束!", "发送短信可复活，", "是否发送？" };
	private FadePanel dialogRegion;

	public GameOverScreen(GameCanvas gameCanvas) {
		super(gameCanvas);
	}

	public void update() {
		super.update();
	}

	public void paint(Graphics g) {
		super.paint(g);
		switch (getState()) {
		case 1:
			for (int i = 0; i < this.gameOverTexts.length; i++) {
				// The first line starts 30 px above the panel centre, and the following lines step
				// down by 20 px.
				Draw.drawText(g, this.gameOverTexts[i], this.dialogRegion.getCenterX(),
						dialogRegion.getCenterY() - 30 + i * 20, 17,
						GameState.textColor);
			}
			break;
		}
	}

	public void leave() {
		super.leave();
	}

	public void keyPressed(int keyCode) {
		super.keyPressed(keyCode);
		switch (keyCode) {
		case 32:
		case 131072:
			// Both confirm codes trigger the payment action before the popup is shown.
			PaymentSender.startAction(5);
			getCanvas()
					.showScreen(
							new TextPopup(getCanvas(),
									"\u5947\u8ff9\u822c\u590d\u6d3b\u4e86\uff01"));
			break;
		case 262144:
			ScreenManager.show(new ExitScreen());
			break;
		}
	}

	public void enter() {
		super.enter();
		this.addChild(dialogRegion = new FadePanel((Entity.screenWidth >> 1) - 60,
				(Entity.screenHeight >> 1) - 20, Entity.screenWidth >> 1, Entity.screenHeight >> 2));
		this.setButtons("确定", "返回");
	}
}

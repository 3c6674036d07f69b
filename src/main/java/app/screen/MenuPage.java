/*
 * Offers two choices in a vertical list and acts on the highlighted one. enter builds one
 * MovablePanel per entry, the key handler moves the static selectedIndex with wrap-around, and
 * paint draws the cursor beside the chosen panel. Confirming entry 0, or pressing 262144, goes to
 * the next screen; entry 1 passes a new ExitScreen to ScreenManager.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;

import game.widget.MovablePanel;
import main.Draw;
import main.ScreenManager;
import main.a.ExitScreen;
import main.a.GameCanvas;
import main.b.Entity;

// 游戏菜单页面
public class MenuPage extends Screen {
	// 文字信息
	private final String[] menuItems = {"继续游戏", "返回主菜单"};
	// 选择选项
	public static int selectedIndex;
	// 选择显示
	private MovablePanel[] menuLabels;

	public MenuPage(GameCanvas gameCanvas) {
		super(gameCanvas);
	}
	//显示菜单选择
	public void paint(Graphics g) {
		super.paint(g);
		switch (this.getState()){
			case 1:
				// The cursor is drawn 48 pixels in from the selected row's left edge, at the row's
				// vertical centre.
				Draw.drawCursor(g, menuLabels[selectedIndex].getLeft() + 48, menuLabels[selectedIndex].getCenterY());
				break;
		}
	}

	// 处理用户键盘按下事件
	public void keyPressed(int keyCode) {
		switch (keyCode){
			case 4:
			case 4096:
				if(selectedIndex>0){
					selectedIndex--;
				}
				else
					selectedIndex = menuItems.length-1;
				break;
			case 256:
			case 8192:
				if (selectedIndex < menuItems.length -1){
					selectedIndex++;
				}
				else
					selectedIndex = 0;
				break;
			case 32:
			case 32768:
			case 131072:
				// 选择不同的选项执行不同的操作
				switch (selectedIndex){
                    case 0:
                        getCanvas().showScreen(getNextScreen());
						return;
                    case 1:
                        ScreenManager.show(new ExitScreen());
						return;
                }
				break;
			case 262144:
				getCanvas().showScreen(getNextScreen());
				break;
		}

	}

	// 初始化控件
	public void enter() {
		super.enter();
		menuLabels = new MovablePanel[menuItems.length];
		for(int i=0;i<menuLabels.length;i++){
			// Rows start 48 pixels above the page's centre and sit 24 apart. Each row is
			// FONT_HEIGHT+4 tall and inset 8 on both sides.
			menuLabels[i] = new MovablePanel(menuItems[i], getLeft() + 8, getCenterY() - 48 + i * 24, getWidth() - 16, Entity.FONT_HEIGHT + 4);
			addChild(menuLabels[i]);
		}
		setButtons("选择", "返回");
	}
}

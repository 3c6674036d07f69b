/*
 * Saves the current game into one of four slots. The key handler moves a clamped selection, and
 * confirm copies the player's level and map id into that slot's summary arrays in GameState before
 * calling saveSlot. paint shows each slot either by its placeholder name or by the stored level
 * and the place name looked up in LocationNames.NAMES.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;

import game.widget.FadePanel;
import game.widget.MovablePanel;
import app.world.LocationNames;
import main.Draw;
import main.GameState;
import main.a.GameCanvas;
import main.b.Entity;

// 进度保存界面
public class SaveSlotPage extends Screen implements LocationNames{
	// 存档的名称标签
	private static String[] slotNames = {"存档1(无)", "存档2(无)", "存档3(无)", "存档4(无)"};
	private int selectedSlot;

	// 标题标签
	private MovablePanel titleLabel;
	// 存档面板
	private FadePanel listPanel;
	// 进度保存成功显示
	private TextPopup messagePopup;

	public SaveSlotPage(GameCanvas gameCanvas) {
		super(gameCanvas);
	}

	public void update() {
		super.update();
	}
	
	public void paint(Graphics g) {
		super.paint(g);
		switch (this.getState()){
			case 1:
				//存档
				Draw.drawText(g, "游戏纪录", Entity.screenWidth >> 1,  6, 17, GameState.textColor);

				// 绘制不同的存档
				for(int i =0;i<slotNames.length;i++){
					// 判断当前存档是否被使用
					if (GameState.slotUsed[i] ==0){
						// Each slot's band starts at i*(screenHeight-56)/4, multiplied before
						// dividing. On a 208-pixel screen the bands start at 0, 38, 76 and 114. An
						// empty slot's text sits 54 below its band start, and a used slot shows
						// two lines at 42 and 66.
						Draw.drawText(g, slotNames[i], Entity.screenWidth >>1, 54+(i*(Entity.screenHeight-56)/4), 17, GameState.textColor);
					}
					else{
						Draw.drawText(g, "人物等级：" +  GameState.levels[i], Entity.screenWidth >>1, 42 + (i *(Entity.screenHeight-56)/4), 17, GameState.textColor);
						Draw.drawText(g, "当前地点："+ LocationNames.NAMES[GameState.locations[i]], Entity.screenWidth >>1, 66 + (i *(Entity.screenHeight-56)/4), 17, GameState.textColor);
					}
				}
				// 绘制选择光标
				Draw.drawCursor(g, listPanel.getCenterX(), 60+(listPanel.getHeight()*selectedSlot)+4);
 				break;
		}
	}

	public void leave() {
		super.leave();
	}

	// 处理用户键盘输入事件
	public void keyPressed(int keyCode) {
		super.keyPressed(keyCode);
		switch (keyCode){
			case 4:
			case 4096:
				// Unlike the menu, the selection stops at 0 and 3 instead of wrapping around.
				if(selectedSlot > 0)
					selectedSlot--;
				else
					selectedSlot = 0;
				break;
			case 256:
			case 8192:
				if(selectedSlot<3)
					selectedSlot++;
				else
					selectedSlot = 3;
				break;
			case 32:
			case 32768:
			case 131072:
				GameState.levels[selectedSlot] = GameState.level;
				GameState.locations[selectedSlot] = GameState.mapId;
				GameState.slotUsed[selectedSlot] = 1;
				// Slot ids passed to saveSlot start at 1, so the first slot saves as 1.
				GameState.saveSlot(selectedSlot +1);
				getCanvas().showScreen(new TextPopup(getCanvas(), "进度已储存"));
				break;
			case 262144:
				getCanvas().showScreen(getNextScreen());
				break;
		}
	}

	public void enter(){
		super.enter();
		//标题
		addChild(listPanel =new FadePanel(0, 0, Entity.screenWidth, 32));
		//不同的存档
		for (int i=0;i<slotNames.length;i++)
			addChild(listPanel = new FadePanel(0, 32+(i*(Entity.screenHeight-56)/4), Entity.screenWidth,	(Entity.screenHeight-52)/4));
		setButtons("保存", "返回");
	}
}

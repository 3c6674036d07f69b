/*
 * Load-game screen listing four save slots from GameState. An unused slot shows its placeholder
 * label, and a used one shows the saved level and location name. Up and down move the cursor
 * within slots 0 to 3. Confirming a used slot loads it through GameState.loadGame, then switches
 * screens and shows a new MenuScreen; an empty slot only raises a popup.
 */
package app.screen;

import app.world.LocationNames;
import game.widget.FadePanel;
import game.widget.MovablePanel;
import javax.microedition.lcdui.Graphics;
import main.Draw;
import main.GameState;
import main.ScreenManager;
import main.b.Entity;
import main.a.GameCanvas;
import main.a.MenuScreen;

public class RecordScreen extends Screen implements LocationNames {
    private int selectedSlot;
    /**
     * Labels drawn for slots whose GameState.slotUsed entry is 0.
     */
    private static String[] slotLabels = {"存档1(无)", "存档2(无)", "存档3(无)", "存档4(无)"};
    private TextPopup dialog;
    private FadePanel slotArea;
    private MovablePanel hintLabel;

    public RecordScreen(GameCanvas canvas) {
        super(canvas);
    }

    public void update() {
        super.update();
    }

    public void paint(Graphics g) {
        super.paint(g);
        switch (getState()) {
            case 1:
                Draw.drawText(g, "游戏纪录", Entity.screenWidth >> 1, 6, 17, GameState.textColor);
                for (int i = 0; i < slotLabels.length; i++) {
                    if (GameState.slotUsed[i] == 0) {
                        // Rows are offset by i * (screenHeight - 56) / 4. With a height of 320
                        // that step is 66, so slot 1's single line sits at y 120, while a used
                        // slot's two lines sit at 42 and 66 plus the row offset.
                        Draw.drawText(g, slotLabels[i], Entity.screenWidth >> 1, 54 + i * (Entity.screenHeight - 56) / 4, 17, GameState.textColor);
                    } else {
                        Draw.drawText(g, new StringBuffer().append("人物等级：").append(GameState.levels[i]).toString() , Entity.screenWidth >> 1, 42 + i * (Entity.screenHeight - 56) / 4, 17, GameState.textColor);
                        Draw.drawText(g, new StringBuffer().append("当前地点：").append(LocationNames.NAMES[GameState.locations[i]]).toString(), Entity.screenWidth >> 1, 66 + i * (Entity.screenHeight - 56) / 4, 17, GameState.textColor);
                    }
                }
                // slotArea ends up as the last slot panel built in enter, so its height
                // (screenHeight - 52) / 4 is the cursor step: 67 when the height is 320.
                Draw.drawCursor(g, slotArea.getCenterX(), 60 + (selectedSlot * slotArea.getHeight()) + 4);
                break;
        }
    }

    public void leave() {
        super.leave();
    }

    public void keyPressed(int keyCode) {
        super.keyPressed(keyCode);
        switch (keyCode) {
            case 4:
            case 4096:
                if (selectedSlot > 0) {
                    selectedSlot--;
                } else {
                    selectedSlot = 0;
                }
                break;
            case 32:
            case 32768:
            case 131072:
                if (GameState.slotUsed[selectedSlot] == 1) {
                    // loadGame takes slot numbers starting at 1, hence the + 1.
                    GameState.loadGame(selectedSlot + 1);
                    getCanvas().showScreen(getNextScreen());
                    ScreenManager.show(new MenuScreen());
                    return;
                }
                getCanvas().showScreen(new TextPopup(getCanvas(), "纪录为空！"));
                return;
            case 256:
            case 8192:
                if (selectedSlot < 3) {
                    selectedSlot++;
                } else {
                    selectedSlot = 3;
                }
                break;
            case 262144:
                getCanvas().showScreen(getNextScreen());
                break;
        }
    }

    public void enter() {
        super.enter();
        // A 32-pixel header panel followed by one panel per slot. slotArea is reassigned each time
        // and ends on the last one.
        addChild(slotArea = new FadePanel(0, 0, Entity.screenWidth, 32));
        for (int i = 0; i < slotLabels.length; i++) {
            addChild(slotArea = new FadePanel(0, 32 + i * (Entity.screenHeight - 56) / 4, Entity.screenWidth, (Entity.screenHeight - 52) / 4));
        }
        setButtons("读取", "返回");
    }
}

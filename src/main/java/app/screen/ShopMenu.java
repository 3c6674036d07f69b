/*
 * Runs a shop screen with four entries in a 48-px grid on the left and the text for the selected
 * entry on the right. A title sits above and the current gold below. The static selection wraps
 * between 0 and 3, and each move updates the description text. Confirm opens the inventory
 * ItemScreen in mode 4 or 5 or a ShopScreen, each returning here, or leaves for this screen's own
 * next screen.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;

import game.widget.ChildPanel;
import game.widget.MovablePanel;

import main.Draw;
import main.GameState;
import main.a.GameCanvas;
import main.b.ItemGrid;
import main.b.TextPanel;

public class ShopMenu extends Screen {

    private ChildPanel leftBox, rightBox;
    private MovablePanel titleLabel, goldLabel;
    private TextPanel descLabel;
    /**
     * menuItems and descriptions are parallel; the hard-coded 3 in keyPressed is the last index of
     * both.
     */
    private final String[] menuItems = {"宿魂", "强化", "博彩","离开"}, descriptions = {"花费一定的金钱来随机改变装备的灵魂，越好的灵魂出现几率越低。", "强化所选择的装备，强化的成功率随等级提高而降低，强化失败装备将会消失。", "购买随机等级和灵魂的装备。花费比较昂贵，但也有可能得到传说中的神器。！", "离开商店"};
    /**
     * selected is static, so the shop reopens on the last entry, and enter uses it to pick the
     * first description shown.
     */
    public static int selected;
    private ItemGrid shopGrid;
    private int[][] gridData;

    public ShopMenu(GameCanvas app) {
        super(app);
    }

    public void paint(Graphics g) {
        super.paint(g);
        switch (getState()) {
            case 1:
                // The cursor is placed 16 px right of and 8 px below the grid cell origin.
                Draw.drawCursor(g, shopGrid.getItemX(selected) + 16, shopGrid.getItemY(selected) + 8);
                break;
            default:
                break;
        }
    }

    public void keyPressed(int key) {
        switch (key) {
            case 4:
            case 4096:
                if (selected > 0) {
                    selected--;
                } else {
                    // Moving back from 0 wraps to 3.
                    selected = 3;
                }
                descLabel.setText(descriptions[selected]);
                break;
            case 256:
            case 8192:
                if (selected < 3) {
                    selected++;
                } else {
                    selected = 0;
                }
                // Moving forward from 3 wraps to 0, and the text changes with the cursor.
                descLabel.setText(descriptions[selected]);
                break;
            case 32:
            case 32768:
            case 131072:
                switch (selected) {
                    case 0:
                        getCanvas().showScreen(new ItemScreen(getCanvas(), GameState.inventory, 4).setNextScreen(this));
                        break;
                    case 1:
                        getCanvas().showScreen(new ItemScreen(getCanvas(), GameState.inventory, 5).setNextScreen(this));
                        break;
                    case 2:
                        getCanvas().showScreen(new ShopScreen(getCanvas()).setNextScreen(this));
                        break;
                    case 3:
                        getCanvas().showScreen(getNextScreen());
                        break;
                    default:

                        break;
                }
                break;
            case 262144:
                getCanvas().showScreen(getNextScreen());
                break;
            default:
                break;
        }
    }

    public void enter() {
        super.enter();
        addChild(titleLabel = new MovablePanel("神 秘 商 店", getX(), getY(), getWidth(), 32));
        // Both boxes are 56 px shorter than the screen: 32 for the title and 24 for the gold row.
        addChild(leftBox = new ChildPanel(null, getX(), getY() + 32, 48, getHeight() - 56));
        addChild(rightBox = new ChildPanel(null, getX() + 48, getY() + 32, getWidth() - 48, getHeight() - 56));
        // The gold text is built from GameState.gold when enter runs and is not updated by
        // keyPressed.
        addChild(goldLabel = new MovablePanel("金币:" + String.valueOf(GameState.gold), getX(), getBottom() - 24, getWidth(), 24));
        shopGrid = new ItemGrid(menuItems, leftBox);
        leftBox.setChild(shopGrid);
        descLabel = new TextPanel(descriptions[selected], rightBox);
        rightBox.setChild(descLabel);
        this.setButtons("选择", "取消");
    }
}

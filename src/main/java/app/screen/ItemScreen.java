/*
 * Grid screen that lays out a given item array eight to a row and moves a shared cursor with the
 * direction keys. Two labels under the grid show the selected item's name, colors and count.
 * Confirming an item with a positive category opens an EquipPage for it in the same mode, with
 * this screen as its return target. The mode also picks the left button label in enter.
 */
package app.screen;

import game.item.ItemSprite;
import game.widget.FadePanel;
import game.widget.MovablePanel;
import javax.microedition.lcdui.Graphics;
import main.Draw;
import main.a.GameCanvas;

public class ItemScreen extends Screen {
    public static int itemsPerRow = 8;
    public static int pageCount = 10;
    /**
     * Static, so the cursor position persists across ItemScreen instances.
     */
    public static int selectedIndex;
    private ItemSprite[] items;
    private MovablePanel nameLabel;
    private MovablePanel countLabel;
    private FadePanel gridArea;
    private int mode;

    public ItemScreen(GameCanvas canvas, ItemSprite[] items, int mode) {
        super(canvas);
        this.items = items;
        this.mode = mode;
        // Number of rows needed, rounded up: 17 items give (17 + 7) / 8 = 3. enter uses it to size
        // the rows.
        pageCount = (items.length + itemsPerRow - 1) / itemsPerRow;
    }

    public void paint(Graphics g) {
        super.paint(g);
        switch (getState()) {
            case 1:
                for (int i = 0; i < items.length; i++) {
                    items[i].paint(g);
                }
                Draw.drawCursor(g, items[selectedIndex].getX(), items[selectedIndex].getY());
                break;
        }
    }

    public void keyPressed(int keyCode) {
        switch (keyCode) {
            case 4:
            case 4096:
                // Up moves back one row only when a row exists above. Every accepted move then
                // refreshes the name label, its colors and the "x" count label.
                if (selectedIndex >= itemsPerRow) {
                    selectedIndex -= itemsPerRow;
                    nameLabel.initLayout(items[selectedIndex].getName());
                    nameLabel.getBody().setColors(items[selectedIndex].getColors());
                    countLabel.initLayout(new StringBuffer().append("x").append(items[selectedIndex].getCount()).toString());
                    return;
                }
                return;
            case 16:
            case 16384:
                // Left stops at the first column, where the index is a multiple of 8.
                if (selectedIndex > 0 && selectedIndex % itemsPerRow != 0) {
                    selectedIndex--;
                    nameLabel.initLayout(items[selectedIndex].getName());
                    nameLabel.getBody().setColors(items[selectedIndex].getColors());
                    countLabel.initLayout(new StringBuffer().append("x").append(items[selectedIndex].getCount()).toString());
                    return;
                }
                return;
            case 32:
            case 32768:
            case 131072:
                // Items with category 0 cannot be opened.
                if (items[selectedIndex].getCategory() > 0) {
                    getCanvas().showScreen(new EquipPage(getCanvas(), items[selectedIndex], mode).setNextScreen(this));
                    return;
                }
                return;
            case 64:
            case 65536:
                // Right stops at the last item and at the eighth column.
                if (selectedIndex < items.length - 1 && selectedIndex % itemsPerRow != itemsPerRow - 1) {
                    selectedIndex++;
                    nameLabel.initLayout(items[selectedIndex].getName());
                    nameLabel.getBody().setColors(items[selectedIndex].getColors());
                    countLabel.initLayout(new StringBuffer().append("x").append(items[selectedIndex].getCount()).toString());
                    return;
                }
                return;
            case 256:
            case 8192:
                // Down needs a full row below. With 20 items, index 11 moves to 19, but index 13
                // stays because 13 is not below 12.
                if (selectedIndex < items.length - itemsPerRow) {
                    selectedIndex += itemsPerRow;
                    nameLabel.initLayout(items[selectedIndex].getName());
                    nameLabel.getBody().setColors(items[selectedIndex].getColors());
                    countLabel.initLayout(new StringBuffer().append("x").append(items[selectedIndex].getCount()).toString());
                    return;
                }
                return;
            case 262144:
                getCanvas().showScreen(getNextScreen());
                return;
            default:
                return;
        }
    }

    public void enter() {
        super.enter();
        addChild(gridArea = new FadePanel(getX(), getY(), getWidth(), getHeight() - 24));
        // The grid is split into one more step than there are columns and rows, so items start one
        // step in from the edge: a 240-wide area gives xStep 26 and column 0 at x + 26.
        int xStep = gridArea.getWidth() / (itemsPerRow + 1);
        int yStep = gridArea.getHeight() / (pageCount + 1);
        for (int i = 0; i < items.length; i++) {
            items[i].setPosition(gridArea.getX() + ((i % itemsPerRow) * xStep) + xStep, gridArea.getY() + ((i / itemsPerRow) * yStep) + yStep);
        }
        // The name label takes the width minus 48 and the count label the remaining 48 to its
        // right, both in the 24-pixel strip under the grid.
        addChild(nameLabel = new MovablePanel(items[selectedIndex].getName(), getX(), gridArea.getBottom(), getWidth() - 48, 24));
        addChild(countLabel = new MovablePanel(new StringBuffer().append("x").append(items[selectedIndex].getCount()).toString(), nameLabel.getRight(), gridArea.getBottom(), 48, 24));
        nameLabel.getBody().setColors(items[selectedIndex].getColors());
        // Modes 0 to 3 share one left label, and modes 4, 5 and 6 each get their own. Any other
        // mode keeps the empty labels set by the base enter.
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
                setButtons("选择", "返回");
                return;
            case 4:
                setButtons("宿魂", "返回");
                return;
            case 5:
                setButtons("强化", "返回");
                return;
            case 6:
                setButtons("购买", "返回");
                return;
            default:
                return;
        }
    }
}

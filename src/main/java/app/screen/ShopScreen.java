/*
 * Shop screen with a grid of 40 item sprites, eight columns by five rows, each given a random
 * category when the screen is entered. The direction keys move a static cursor. Confirming with at
 * least 8000 gold rerolls the selected sprite's tier, level, material and rarity, then adds it to
 * the inventory through GameState.addItem. The 8000 is charged only when that call does not return
 * the inventory-full message. Every result popup is linked to this screen's own next screen.
 */
package app.screen;

import game.item.ItemSprite;
import game.widget.FadePanel;
import game.widget.MovablePanel;
import main.GameState;
import main.MathUtil;
import main.a.GameCanvas;

public class ShopScreen extends Screen {
    public static int columnCount = 8;
    public static int rowCount = 5;
    /**
     * Static, so the selection survives leaving and re-entering the shop; enter uses it to color
     * the left label.
     */
    public static int cursor;
    private FadePanel gridArea;
    private MovablePanel priceLabel;
    private MovablePanel balanceLabel;
    private ItemSprite[] shopItems;

    public ShopScreen(GameCanvas canvas) {
        super(canvas);
    }

    public void keyPressed(int keyCode) {
        switch (keyCode) {
            case 4:
            case 4096:
                if (cursor >= columnCount) {
                    cursor -= columnCount;
                    return;
                }
                return;
            case 16:
            case 16384:
                if (cursor > 0 && cursor % columnCount != 0) {
                    cursor--;
                    return;
                }
                return;
            case 32:
            case 32768:
            case 131072:
                // every item costs 8000
                if (GameState.gold >= 8000) {
                    // Stats are rolled with MathUtil.randomRange at purchase time; the grid itself
                    // fixes only the category.
                    shopItems[cursor].setTier(MathUtil.randomRange(0, 5));
                    shopItems[cursor].setLevel(MathUtil.randomRange(3, 6));
                    shopItems[cursor].setMaterial(MathUtil.randomRange(5, 23));
                    shopItems[cursor].setRarity(MathUtil.randomRange(3, 8));
                    String result = GameState.addItem(shopItems[cursor]);
                    // A full inventory shows addItem's message without deducting gold.
                    if (result.equals("背包已满")) {
                        getCanvas().showScreen(new TextPopup(getCanvas(), result).setNextScreen(getNextScreen()));
                        return;
                    }
                    GameState.gold -= 8000;
                    getCanvas().showScreen(new TextPopup(getCanvas(), new StringBuffer().append("得到").append(shopItems[cursor].getName()).toString()).setNextScreen(getNextScreen()));
                    return;
                }
                getCanvas().showScreen(new TextPopup(getCanvas(), "金钱不够").setNextScreen(getNextScreen()));
                return;
            case 64:
            case 65536:
                if (cursor < shopItems.length - 1 && cursor % columnCount != columnCount - 1) {
                    cursor++;
                    return;
                }
                return;
            case 256:
            case 8192:
                // Down moves only when a full row lies below: with 40 items, the cursor must be
                // under 32.
                if (cursor < shopItems.length - columnCount) {
                    cursor += columnCount;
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
        // Cells are one ninth of the width and one sixth of the height, and items start one cell
        // in: a 240-wide grid gives width 26 and the first column at x + 26.
        int width = gridArea.getWidth() / (columnCount + 1);
        int height = gridArea.getHeight() / (rowCount + 1);
        shopItems = new ItemSprite[40];
        for (int i = 0; i < shopItems.length; i++) {
            shopItems[i] = new ItemSprite(0, 0);
            shopItems[i].setCategory(MathUtil.randomRange(1, 12));
            shopItems[i].setPosition(gridArea.getX() + ((i % columnCount) * width) + width, gridArea.getY() + ((i / columnCount) * height) + height);
        }
        // Two labels share the 24-pixel strip under the grid: one 64 wide, the other taking the
        // rest of the width.
        addChild(priceLabel = new MovablePanel("？？？", getX(), gridArea.getBottom(), 64, 24));
        addChild(balanceLabel = new MovablePanel("8000", priceLabel.getRight(), gridArea.getBottom(), getWidth() - 64, 24));
        priceLabel.getBody().setColors(shopItems[cursor].getColors());
        setButtons("购买", "返回");
    }
}

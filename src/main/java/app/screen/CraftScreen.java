/*
 * Crafting screen where the player moves units from four resource pools into four ingredient
 * levels and then crafts one item. enter copies GameState.resources into statValues and zeroes
 * statLevels. The direction keys call increaseValue to shift one unit per press, and the confirm
 * keys start a 48-tick countdown and roll the recipe with rollIngredients. While the countdown
 * runs, update moves 30 line particles around the cauldron and applies the result when the timer
 * reaches 1, writing the remaining pools back to GameState.resources unless the inventory is full.
 * paint draws the pools, levels, arrows and particles while the screen is running.
 */
package app.screen;

import game.item.ItemSprite;
import game.widget.FadePanel;
import game.widget.MovablePanel;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.Draw;
import main.GameState;
import main.ImageLoader;
import main.MathUtil;
import main.b.Entity;
import main.b.Panel;
import main.a.GameCanvas;

public class CraftScreen extends Screen {
    private Panel cauldronSprite;
    private Panel[] slotSprites;
    /**
     * Units still free in each of the four pools; starts as a copy of GameState.resources and is
     * written back after a craft resolves.
     */
    private int[] statValues;
    /**
     * Units committed to each pool, held between 0 and 100; increaseValue and decreaseValue move
     * one unit at a time, so statValues[i] + statLevels[i] stays equal to the starting pool.
     */
    private int[] statLevels;
    /**
     * Offsets from the cauldron's position where each pool's statLevels number is drawn.
     */
    private final int[][] countOffsets;
    /**
     * Per-particle state for the 30 crafting lines: distance from the cauldron, angle in degrees,
     * and a random kind set by resetParticle.
     */
    private int[] particleDistances;
    private int[] particleAngles;
    private int[] particleKinds;
    /**
     * Offsets from the cauldron where Draw.drawArrow draws each pool's arrow, with the pool index
     * passed as its last argument.
     */
    private final int[][] particleOffsetsB;
    /**
     * Recipe from rollIngredients for the craft in progress; a zero first entry marks a failed
     * roll.
     */
    private int[] ingredientIds;
    private final int[][] slotOffsets;
    /**
     * Ticks left in the crafting countdown; zero means idle, and a new craft can only start then.
     */
    private int craftTimer;
    private FadePanel cauldronArea;
    private FadePanel slotArea;
    private FadePanel titleLabel;
    private TextPopup messageDialog;

    /**
     * Builds three fixed four-row tables of x,y pairs, one row per pool.
     */
    public CraftScreen(GameCanvas canvas) {
        super(canvas);
        int[][] slotTable = new int[4][];
        int[] slot0 = new int[2];
        slot0[0] = 72;
        slot0[1] = 108;
        slotTable[0] = slot0;
        int[] slot1 = new int[2];
        slot1[0] = 120;
        slot1[1] = 60;
        slotTable[1] = slot1;
        int[] slot2 = new int[2];
        slot2[0] = 168;
        slot2[1] = 108;
        slotTable[2] = slot2;
        int[] slot3 = new int[2];
        slot3[0] = 120;
        slot3[1] = 152;
        slotTable[3] = slot3;
        this.slotOffsets = slotTable;

        int[][] countTable = new int[4][];
        int[] count0 = new int[2];
        count0[0] = -48;
        count0[1] = 0;
        countTable[0] = count0;
        int[] count1 = new int[2];
        count1[0] = -3;
        count1[1] = -47;
        countTable[1] = count1;
        int[] count2 = new int[2];
        count2[0] = 46;
        count2[1] = 0;
        countTable[2] = count2;
        int[] count3 = new int[2];
        count3[0] = -2;
        count3[1] = 46;
        countTable[3] = count3;
        this.countOffsets = countTable;

        int[][] arrowTable = new int[4][];
        int[] arrow0 = new int[2];
        arrow0[0] = -7;
        arrow0[1] = -32;
        arrowTable[0] = arrow0;
        int[] arrow1 = new int[2];
        arrow1[0] = -7;
        arrow1[1] = 22;
        arrowTable[1] = arrow1;
        int[] arrow2 = new int[2];
        arrow2[0] = -30;
        arrow2[1] = -5;
        arrowTable[2] = arrow2;
        int[] arrow3 = new int[2];
        arrow3[0] = 20;
        arrow3[1] = -5;
        arrowTable[3] = arrow3;
        this.particleOffsetsB = arrowTable;
    }

    /**
     * Moves one unit from pool idx into its level, and does nothing if the pool is empty or the
     * level is already 100. With a pool of 3, repeated presses stop at level 3.
     */
    public void increaseValue(int idx) {
        if (this.statValues[idx] > 0 && this.statLevels[idx] < 100) {
            int[] values = this.statValues;
            values[idx] = values[idx] - 1;
            int[] levels = this.statLevels;
            levels[idx] = levels[idx] + 1;
        }
    }

    /**
     * Animates only while a craft is running; otherwise it only does the base screen's update.
     */
    public void update() {
        super.update();
        if (this.craftTimer > 0) {
            // Each particle moves 4 pixels toward the cauldron per tick and gets a fresh random
            // start once its distance reaches zero or below. Its angle steps down by 1 and wraps
            // from 0 back to 360.
            for (int i = 0; i < 30; i++) {
                if (this.particleDistances[i] > 0) {
                    int[] distances = this.particleDistances;
                    distances[i] = distances[i] - 4;
                } else {
                    resetParticle(i);
                }
                int[] angles = this.particleAngles;
                angles[i] = angles[i] - 1;
                if (this.particleAngles[i] <= 0) {
                    this.particleAngles[i] = 360;
                }
            }
            // Starting from 48, the timer reaches 1 after 47 updates, so the result is applied
            // once. The next update drops it to 0, which stops the particles and lets the confirm
            // key start a new craft.
            this.craftTimer--;
            // the crafting result is resolved on the last tick of the animation
            if (this.craftTimer == 1) {
                // A positive first entry means the success roll in rollIngredients passed; the
                // whole array is handed to ItemSprite to build the item.
                if (this.ingredientIds[0] > 0) {
                    ItemSprite crafted = new ItemSprite(this.ingredientIds);
                    // addItem's result is compared with the inventory-full message. On any other
                    // result, the pools are committed to GameState.resources and the popup names
                    // the new item.
                    if (!GameState.addItem(crafted).equals("背包已满")) {
                        this.messageDialog = new TextPopup(getCanvas(), new StringBuffer().append("得到").append(crafted.getName()).toString());
                        getCanvas().showScreen(this.messageDialog);
                        for (int i2 = 0; i2 < 4; i2++) {
                            GameState.resources[i2] = this.statValues[i2];
                        }
                        return;
                    }
                    // When the inventory is full, GameState.resources is left as it was, so the
                    // units placed into the levels are not spent.
                    this.messageDialog = new TextPopup(getCanvas(), "背包满了");
                    getCanvas().showScreen(this.messageDialog);
                    return;
                }
                // A failed roll still writes statValues back, so the units moved into the levels
                // are used up.
                this.messageDialog = new TextPopup(getCanvas(), "合成失败");
                getCanvas().showScreen(this.messageDialog);
                for (int i3 = 0; i3 < 4; i3++) {
                    GameState.resources[i3] = this.statValues[i3];
                }
            }
        }
    }

    /**
     * Draws the crafting view only in state 1 (running); other states paint just the base screen.
     */
    public void paint(Graphics g) {
        int i;
        super.paint(g);
        // While idle, every particle is re-randomized each frame, so the next craft starts from
        // fresh positions.
        for (int i2 = 0; i2 < 30 && this.craftTimer == 0; i2++) {
            resetParticle(i2);
        }
        switch (getState()) {
            case 1:
                this.cauldronSprite.paint(g);
                for (int i3 = 0; i3 < 4; i3++) {
                    this.slotSprites[i3].paint(g);
                    // White text anchored at its top centre (Graphics.TOP | Graphics.HCENTER =
                    // 17). Levels go beside the cauldron, raised by half a font height; pool
                    // counts go under each slot sprite.
                    g.setColor(16777215);
                    g.drawString(String.valueOf(this.statLevels[i3]), this.cauldronSprite.getX() + this.countOffsets[i3][0], (this.cauldronSprite.getY() + this.countOffsets[i3][1]) - (Entity.FONT_HEIGHT >> 1), 17);
                    g.drawString(String.valueOf(this.statValues[i3]), this.slotSprites[i3].getCenterX(), this.slotSprites[i3].getBottom(), 17);
                    Draw.drawArrow(g, this.cauldronSprite.getX() + this.particleOffsetsB[i3][0], this.cauldronSprite.getY() + this.particleOffsetsB[i3][1], i3);
                }
                if (this.craftTimer > 0) {
                    g.setColor(16777215);
                    for (i = 0; i < 30; i++) {
                        // Each particle is a line from the cauldron to a point at its distance and
                        // angle. The >> 10 divides by 1024, treating MathUtil.cos and sin as
                        // fixed-point values where 1024 means 1, so a distance of 80 with a cosine
                        // of 512 gives an x offset of 40.
                        g.drawLine(this.cauldronSprite.getX(), this.cauldronSprite.getY(), this.cauldronSprite.getX() + ((this.particleDistances[i] * MathUtil.cos(this.particleAngles[i])) >> 10), this.cauldronSprite.getY() + ((this.particleDistances[i] * MathUtil.sin(this.particleAngles[i])) >> 10));
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Drops the sprite references. super.leave sets state 2 first, so paint no longer enters the
     * state-1 branch that uses them.
     */
    public void leave() {
        super.leave();
        this.cauldronSprite = null;
        this.slotSprites = null;
    }

    /**
     * Builds a ten-entry recipe. Every entry stays zero unless MathUtil.random(100) falls below
     * statLevels[0], so a first level of 0 never succeeds and higher levels raise the odds.
     */
    public int[] rollIngredients() {
        int[] ids = new int[10];
        if (MathUtil.random(100) < this.statLevels[0]) {
            // Entry 0 is 1 + random(12), so it is always positive on success, and update uses that
            // to tell success from failure.
            ids[0] = 1 + MathUtil.random(12);
            // A tenth of level 1, capped at 6: a level of 45 gives 4. Entries 3 and 4 are random
            // draws on half of level 2 and a fifth of level 3, passed through MathUtil.limit with
            // 24 and 8.
            ids[1] = Math.min(6, this.statLevels[1] / 10);
            ids[2] = 1;
            ids[3] = MathUtil.limit(24, MathUtil.random(this.statLevels[2] / 2));
            ids[4] = MathUtil.limit(8, MathUtil.random(this.statLevels[3] / 5));
            ids[5] = 1;
        }
        return ids;
    }

    /**
     * Four key pairs each add one unit to a pool. The confirm keys start a craft only when none is
     * running, and 262144 switches to the linked next screen.
     */
    public void keyPressed(int keyCode) {
        switch (keyCode) {
            case 4:
            case 4096:
                increaseValue(1);
                return;
            case 16:
            case 16384:
                increaseValue(0);
                return;
            case 32:
            case 32768:
            case 131072:
                if (this.craftTimer == 0) {
                    // The recipe is rolled now but only applied when update brings the timer down
                    // to 1.
                    this.craftTimer = 48;
                    this.ingredientIds = rollIngredients();
                    return;
                }
                return;
            case 64:
            case 65536:
                increaseValue(2);
                return;
            case 256:
            case 8192:
                increaseValue(3);
                return;
            case 262144:
                getCanvas().showScreen(getNextScreen());
                return;
            default:
                return;
        }
    }

    public void keyRepeated(int keyCode) {
    }

    public void keyReleased(int keyCode) {
    }

    /**
     * Rebuilds the layout on every entry and reloads the pools from GameState.resources with all
     * levels at zero, so nothing carries over from an earlier visit.
     */
    public void enter() {
        int i;
        super.enter();
        addChild(this.titleLabel = new MovablePanel("装 备 合 成", 0, 0, getWidth(), 32));
        addChild(this.cauldronArea = new FadePanel(0, 32, getWidth(), 200));
        addChild(this.slotArea = new FadePanel(0, Entity.screenHeight - 88, getWidth(), 64));
        this.cauldronSprite = new Panel(ImageLoader.load("/res/image/com.png"));
        // The cauldron sits at the centre of the 200-pixel area under the title; counts, arrows
        // and particles are all placed relative to it.
        this.cauldronSprite.setPosition(this.cauldronArea.getCenterX(), this.cauldronArea.getCenterY());
        this.cauldronSprite.setAnchor(64);
        this.cauldronSprite.setLayer(63);
        Image image = ImageLoader.load("/res/image/bejou.png");
        this.slotSprites = new Panel[4];
        // Slots sit at the first four fifths of the slot area's width. For example, a width of 240
        // gives a gap of 48 and x positions 48, 96, 144 and 192, each using the 7-pixel-wide frame
        // at i * 7 of the shared image.
        int gap = this.slotArea.getWidth() / 5;
        for (i = 0; i < 4; i++) {
            this.slotSprites[i] = new Panel(image, 7, 16);
            this.slotSprites[i].setSourceX(i * 7);
            this.slotSprites[i].setAnchor(3);
            this.slotSprites[i].setPosition(this.slotArea.getLeft() + ((i + 1) * gap), this.slotArea.getTop() + 16);
        }
        setButtons("合成", "返回");
        this.statValues = new int[4];
        this.statLevels = new int[4];
        for (i = 0; i < 4; i++) {
            this.statValues[i] = GameState.resources[i];
        }
        // The particle arrays are created here, so update and paint depend on enter having run.
        this.particleDistances = new int[30];
        this.particleAngles = new int[30];
        this.particleKinds = new int[30];
        this.craftTimer = 0;
    }

    /**
     * New start distance of 60 plus MathUtil.random(50), with a random angle and kind.
     */
    public void resetParticle(int idx) {
        this.particleDistances[idx] = 60 + MathUtil.random(50);
        this.particleAngles[idx] = MathUtil.random(360);
        this.particleKinds[idx] = MathUtil.random(4);
    }

    /**
     * Reverse of increaseValue: returns one unit from level idx to its pool while the level is
     * above zero.
     */
    public void decreaseValue(int idx) {
        if (this.statLevels[idx] > 0) {
            int[] levels = this.statLevels;
            levels[idx] = levels[idx] - 1;
            int[] values = this.statValues;
            values[idx] = values[idx] + 1;
        }
    }
}

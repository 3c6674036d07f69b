/*
 * Lets the player spend stat points on five attributes. On enter it copies GameState.baseStats
 * into values, with statPoints in the last slot, and builds a name label and a value label per
 * row, with a description box below. Each confirm moves one point from slot 5 to the selected
 * attribute, but only in the local copy. The back key writes the copy into GameState, calls
 * loadStats on the hero and leaves.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;

import game.widget.ChildPanel;
import game.widget.MovablePanel;

import main.Draw;
import main.GameState;
import main.a.GameCanvas;
import main.b.TextPanel;

public class StatsMenu extends Screen {

    private final String[] attributeNames = {"力量", "体质", "敏捷", "智力", "幸运", "点数"}, descriptions = {"力量 - 影响人物的基础攻击力和一些技能的威力。", "体质 - 影响人物的基础生命值以及生命值恢复的速度", "敏捷 - 影响人物的命中和回避以及爆击的几率。", "智力 - 影响人物的基础魔力值以及暴击的几率，以及魔法值恢复的速度", "幸运 - 影响得到金钱以及获得稀有物品的几率。"};
    /**
     * Indices 0 to 4 hold attributes and index 5 holds the unspent points.
     */
    public int[] values;
    private MovablePanel[] nameLabels, valueLabels;
    private ChildPanel box;
    private TextPanel descLabel;
    /**
     * selected is static, so the cursor keeps its row between visits.
     */
    private static int selected;

    public StatsMenu(GameCanvas app) {
        super(app);
    }

    public void paint(Graphics g) {
        super.paint(g);

        switch (getState()) {
            case 1:
                Draw.drawCursor(g, nameLabels[selected].getContentX(), nameLabels[selected].getContentY());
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
                    descLabel.setText(descriptions[selected]);
                } else {
                    // Wrapping uses descriptions.length - 1, which is 4, so the cursor moves only
                    // over rows 0 to 4 and never reaches the points row.
                    selected = descriptions.length - 1;
                    descLabel.setText(descriptions[selected]);
                }
                break;
            case 256:
            case 8192:
                if (selected < descriptions.length - 1) {
                    selected++;
                    descLabel.setText(descriptions[selected]);
                } else {
                    selected = 0;
                    descLabel.setText(descriptions[selected]);
                }
                break;
            case 32:
            case 32768:
            case 131072:
                // values[5] holds the unspent points
                if (values[5] > 0) {
                    values[selected]++;
                    values[5]--;
                    // baseStats is unchanged until the back key, so the label shows the original
                    // plus the added amount: base 10 with two points added shows "10 + 2".
                    if (GameState.baseStats[selected] < values[selected]) {
                        valueLabels[selected].initLayout(GameState.baseStats[selected] + " + " + (values[selected] - GameState.baseStats[selected]));
                    } else {
                        valueLabels[selected].initLayout(String.valueOf(values[selected]));
                    }
                    valueLabels[5].initLayout(String.valueOf(values[5]));
                }
                break;
            case 262144:
                // values is copied back element by element over baseStats.length, so it must be at
                // least that long.
                for (int i = 0; i < GameState.baseStats.length; i++) {
                    GameState.baseStats[i] = values[i];
                }
                GameState.statPoints = values[5];
                // Called only after baseStats and statPoints are written, so it reads the new
                // values.
                app.battle.Hero.instance.loadStats(true);
                getCanvas().showScreen(getNextScreen());
                break;
            default:
                break;
        }
    }

    public void enter() {
        super.enter();
        values = new int[attributeNames.length];
        for (int i = 0; i < values.length; i++) {
            // The last slot, index 5, takes the unspent points instead of a base stat.
            if (i < values.length - 1) {
                values[i] = GameState.baseStats[i];
            } else {
                values[i] = GameState.statPoints;
            }
        }
        nameLabels = new MovablePanel[attributeNames.length];
        for (int i = 0; i < nameLabels.length; i++) {
            nameLabels[i] = new MovablePanel(attributeNames[i], getX(), getY() + i * 24, 48, 24);
            addChild(nameLabels[i]);
        }
        valueLabels = new MovablePanel[values.length];

        for (int i = 0; i < valueLabels.length; i++) {
            // Only rows 0 to 3 show an equipment bonus: the sum of getStatBonus(i) over every
            // equipped element. Rows 4 and 5 show the bare number.
            if (i < valueLabels.length - 2) {
                int s = 0;
                for (int e = 0; e < GameState.equipment.length; e++) {
                    s += GameState.equipment[e].getStatBonus(i);
                }
                valueLabels[i] = new MovablePanel(String.valueOf(values[i]) + "( +" + s + " )", getX() + 48, getY() + i * 24, getWidth() - 48, 24);
            } else {
                valueLabels[i] = new MovablePanel(String.valueOf(values[i]), getX() + 48, getY() + i * 24, getWidth() - 48, 24);
            }
            addChild(valueLabels[i]);
        }
        // Six rows of 24 px take 144 px, and the description box fills what is left of the screen
        // height below them.
        int h = getHeight() - (valueLabels.length) * 24;
        addChild(box = new ChildPanel(null, getX(), getHeight() - h, getWidth(), h));
        descLabel = new TextPanel(descriptions[selected], box);
        box.setChild(descLabel);
        // The add button label is chosen once, on enter, from the points available then.
        if (values[5] > 0) {
            setButtons("加点", "取消");
        } else {
            setButtons("", "取消");
        }
    }
}

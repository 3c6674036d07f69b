/*
 * Lists every skill with its icon, name and mana cost, and lets the player move a cursor over the
 * rows. enter builds a title panel and a list panel as children, plus one icon per skill whose
 * level comes from GameState.upgrades. enter must run before paint or keyPressed, because icons is
 * created there. The selection is static, so it carries over between openings of the menu. One key
 * hands the canvas on to the next screen.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;

import app.data.SkillData;
import app.hud.SkillIcon;
import game.widget.FadePanel;
import game.widget.MovablePanel;
import main.Draw;
import main.GameState;
import main.a.GameCanvas;

// 技能一览：图标（等级条）、名称和魔力消耗
public class SkillMenu extends Screen {
    public static int selected;
    /**
     * One entry per name in SkillData.names, indexed by skill id.
     */
    private SkillIcon[] icons;
    private MovablePanel titleLabel;
    private FadePanel listPanel;

    public SkillMenu(GameCanvas app) {
        super(app);
    }

    public void paint(Graphics g) {
        super.paint(g);
        switch (getState()) {
            case 1:
                for (int i = 0; i < icons.length; i++) {
                    // Rows are 32 px apart, starting 8 px below the list panel's top; row 2 sits
                    // at top + 72.
                    int y = listPanel.getY() + 8 + i * 32;
                    icons[i].setPosition(listPanel.getX() + 24, y);
                    icons[i].draw(g);
                    Draw.drawText(g, SkillData.names[i], listPanel.getX() + 48, y, Graphics.TOP | Graphics.LEFT, GameState.textColor);
                    Draw.drawText(g, "魔力 " + SkillData.manaCost[i], listPanel.getRight() - 8, y, Graphics.TOP | Graphics.RIGHT, GameState.textColor);
                }
                // The cursor's y is 8 px lower than its row's text top (16 + i*32 against 8 +
                // i*32), which centres it on the row.
                Draw.drawCursor(g, listPanel.getX() + 4, listPanel.getY() + 16 + selected * 32);
                break;
        }
    }

    public void keyPressed(int key) {
        switch (key) {
            case 4:
            case 4096:
                // Adding the length before subtracting keeps the modulo non-negative; with 7
                // skills, 0 steps back to (0 + 6) % 7 = 6.
                selected = (selected + icons.length - 1) % icons.length;
                break;
            case 256:
            case 8192:
                selected = (selected + 1) % icons.length;
                break;
            case 262144:
                // If an overlay is open, GameCanvas.showScreen only records the target and makes
                // the current one leave first.
                getCanvas().showScreen(getNextScreen());
                break;
        }
    }

    public void enter() {
        super.enter();
        // The title takes the top 32 px, and the list panel fills the height below it.
        addChild(titleLabel = new MovablePanel("技 能", getX(), getY(), getWidth(), 32));
        addChild(listPanel = new FadePanel(getX(), getY() + 32, getWidth(), getHeight() - 32));
        icons = new SkillIcon[SkillData.names.length];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = new SkillIcon(i);
            // GameState.upgrades must have at least as many entries as there are skill names.
            icons[i].setSkillLevel(GameState.upgrades[i]);
        }
        setButtons("", "返回");
    }
}

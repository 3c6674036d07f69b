/*
 * Runs the in-game menu. On enter it builds a header with the animated menu icon, a title, a 48-px
 * list of eight entries and an info panel. While getState() is 1, paint fills the info panel with
 * the portrait, name, level, experience, gold, weapon and both skill names, and places the cursor
 * on the selected row. Keys move the static selection with wrap-around, or open the chosen
 * sub-screen with this menu set as its next screen so it comes back here. The back key shows
 * whatever screen was set as this menu's own next screen.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.data.SkillData;
import game.widget.ChildPanel;
import game.widget.FadePanel;
import game.widget.ListPanel;
import game.widget.MovablePanel;

import main.Draw;
import main.GameState;
import main.ImageLoader;
import main.ScreenManager;
import main.a.ExitScreen;
import main.a.GameCanvas;

public class MainMenu extends Screen {

    private ChildPanel headerBox;
    private Image faceImage;
    private MovablePanel titleLabel;
    private ListPanel menuList;
    private FadePanel infoPanel;
    /**
     * The length of menuItems sets the range of selected, 0 to 7, for both wrap-around branches.
     */
    private final String[] menuItems = {"背包", "属性", "技能", "装备", "任务", "设置", "保存", "返回"}, descriptions = {"查看当前拥有的装备和道具", "查看人物的基本属性", "查看人物的技能", "查看和升级人物的天赋", "查看已经接受过的任务信息", "改变当前的游戏设置", "保存当前的游戏进度", "返回标题主菜单"};
    /**
     * selected is static, so the cursor stays where it was when the menu is rebuilt or reopened.
     */
    public static int selected;

    public MainMenu(GameCanvas app) {
        super(app);
    }

    public void paint(Graphics g) {
        super.paint(g);
        switch (getState()) {
            case 1:
                // Rows lie on a 32-px grid inside the info panel: portrait at +4, name at +40,
                // then six label/value rows from +72 to +232, labels left-aligned and values
                // right-aligned.
                g.drawImage(faceImage, infoPanel.getX() + 4, infoPanel.getY() + 4, Graphics.TOP | Graphics.LEFT);

                Draw.drawText(g, GameState.playerName, infoPanel.getX() + 4, infoPanel.getY() + 40, Graphics.TOP | Graphics.LEFT, GameState.textColor);

                Draw.drawText(g, "等级", infoPanel.getX() + 4, infoPanel.getY() + 72, Graphics.TOP | Graphics.LEFT, GameState.textColor);
                Draw.drawText(g, String.valueOf(GameState.level), infoPanel.getRight() - 4, infoPanel.getY() + 72, Graphics.TOP | Graphics.RIGHT, GameState.textColor);

                Draw.drawText(g, "经验", infoPanel.getX() + 4, infoPanel.getY() + 104, Graphics.TOP | Graphics.LEFT, GameState.textColor);
                Draw.drawText(g, String.valueOf(GameState.exp), infoPanel.getRight() - 4, infoPanel.getY() + 104, Graphics.TOP | Graphics.RIGHT, GameState.textColor);

                Draw.drawText(g, "金钱", infoPanel.getX() + 4, infoPanel.getY() + 136, Graphics.TOP | Graphics.LEFT, GameState.textColor);
                Draw.drawText(g, String.valueOf(GameState.gold), infoPanel.getRight() - 4, infoPanel.getY() + 136, Graphics.TOP | Graphics.RIGHT, GameState.textColor);

                Draw.drawText(g, "武器", infoPanel.getX() + 4, infoPanel.getY() + 168, Graphics.TOP | Graphics.LEFT, GameState.textColor);
                // The weapon row reads equipment[0], so that element must be non-null whenever
                // this menu paints.
                Draw.drawText(g, GameState.equipment[0].getName(), infoPanel.getRight() - 4, infoPanel.getY() + 168, Graphics.TOP | Graphics.RIGHT, GameState.textColor);

                Draw.drawText(g, "技能1", infoPanel.getX() + 4, infoPanel.getY() + 200, Graphics.TOP | Graphics.LEFT, GameState.textColor);
                // Both skill names use the slot indices GameState.skillSlot and
                // GameState.hotkeySlot, the same indices the HUD uses for its icons.
                Draw.drawText(g, SkillData.names[GameState.skillSlot], infoPanel.getRight() - 4, infoPanel.getY() + 200, Graphics.TOP | Graphics.RIGHT, GameState.textColor);

                Draw.drawText(g, "技能2", infoPanel.getX() + 4, infoPanel.getY() + 232, Graphics.TOP | Graphics.LEFT, GameState.textColor);
                Draw.drawText(g, SkillData.names[GameState.hotkeySlot], infoPanel.getRight() - 4, infoPanel.getY() + 232, Graphics.TOP | Graphics.RIGHT, GameState.textColor);

                Draw.drawCursor(g, menuList.getContentX(), menuList.getItemY(selected) + 8);
                break;
            default:
                break;
        }
    }

    public void keyPressed(int key) {
        switch (key) {
            case 4:
            case 4096:
                // Moving back from 0 wraps to the last entry, 7.
                if (selected > 0) {
                    selected--;
                } else {
                    selected = menuItems.length - 1;
                }
                break;
            case 32:
            case 32768:
            case 131072:
                switch (selected) {
                    case 0:
                        // Each sub-screen gets this menu as its next screen, which lets it return
                        // here. The third ItemScreen argument is 0 here, while the shop opens the
                        // same inventory with 4 and 5.
                        getCanvas().showScreen(new ItemScreen(getCanvas(), GameState.inventory, 0).setNextScreen(this));
                        break;
                    case 1:
                        getCanvas().showScreen(new StatsMenu(getCanvas()).setNextScreen(this));
                        break;
                    case 2:
                        getCanvas().showScreen(new SkillMenu(getCanvas()).setNextScreen(this));
                        break;
                    case 3:
                        getCanvas().showScreen(new BodyPartMenu(getCanvas()).setNextScreen(this));
                        break;
                    case 4:
                        // The quest screen opens only when questState is 1; any other value shows
                        // a one-line popup that also returns here.
                        if (GameState.questState == 1) {
                            getCanvas().showScreen(new QuestMenu(getCanvas()).setNextScreen(this));
                        } else {
                            getCanvas().showScreen(new TextPopup(getCanvas(), "没有接受过任务").setNextScreen(this));
                        }

                        break;
                    case 5:
                        getCanvas().showScreen(new SettingsMenu(getCanvas()).setNextScreen(this));
                        break;
                    case 6:
                        getCanvas().showScreen(new SaveSlotPage(getCanvas()).setNextScreen(this));
                        break;
                    case 7:
                        // Exit goes through ScreenManager.show and not the canvas, so no next
                        // screen is attached.
                        ScreenManager.show(new ExitScreen());
                        break;
                    default:
                        break;
                }
                break;
            case 256:
            case 8192:
                // Moving forward from 7 wraps to 0.
                if (selected < menuItems.length - 1) {
                    selected++;
                } else {
                    selected = 0;
                }
                break;
            case 262144:
                // The back key goes to the next screen set by whoever opened this menu.
                getCanvas().showScreen(getNextScreen());
                break;
            default:
                break;
        }
    }

    public void enter() {
        super.enter();
        // menuIcon is an inherited field. Its frame, animation and position are reset on every
        // enter, so it restarts inside the new 24x24 header box.
        headerBox = new ChildPanel(menuIcon, getX(), getY(), 24, 24);
        menuIcon.setFrame(0);
        menuIcon.setAnimation(3);
        menuIcon.setPosition(headerBox.getContentX(), headerBox.getContentY());
        addChild(headerBox);
        // Layout: a 24-px top row split into the icon box and the title, then the 48-px list on
        // the left and the info panel across the remaining width.
        addChild(titleLabel = new MovablePanel("游 戏 菜 单", getX() + 24, getY(), getWidth() - 24, 24));
        addChild(menuList = new ListPanel(menuItems, getX(), getY() + 24, 48, getHeight() - 24));
        addChild(infoPanel = new FadePanel(getX() + 48, getY() + 24, getWidth() - 48, getHeight() - 24));
        // The portrait is loaded again on every enter.
        faceImage = ImageLoader.load("/res/image/face.png");
        this.setButtons("选择", "取消");
    }
}

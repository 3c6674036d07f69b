/*
 * Edits three settings: volume, text colour and dialogue speed. On enter it loads the arrow
 * images, builds an 80-px list with a pane to its right, and copies GameState colour and speed
 * into local indices. Up and down move the row without wrapping; left and right then change the
 * value on the current row. Volume is written to GameState and Audio at once. Colour and speed
 * stay local until a confirm key stores them and leaves the screen, while the back key leaves
 * without storing them.
 */
package app.screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.widget.FadePanel;
import game.widget.ListPanel;

import main.Audio;
import main.Draw;
import main.GameState;
import main.Main_Midlet;
import main.a.GameCanvas;

public class SettingsMenu extends Screen {

    /**
     * colorNames holds seven names for colorIndex 0 to 6, and speedNames holds five for speedIndex
     * 0 to 4. The clamps in keyPressed match these sizes.
     */
    private final String[] settingNames = {"游戏音量", "背景色彩", "对话速度"}, colorNames = {"蓝色", "金色", "橙色", "红色", "绿色", "紫色", "银色"}, speedNames = {"飞速", "急速", "快速", "中速", "慢速"};
    private Image[] arrowImages;
    private ListPanel menuList;
    private FadePanel topPane;
    /**
     * selectedRow runs 0 to 2. colorIndex and speedIndex are working copies that reach GameState
     * only on confirm.
     */
    private int selectedRow, spare, colorIndex, speedIndex;

    public SettingsMenu(GameCanvas app) {
        super(app);
    }

    public void paint(Graphics g) {
        super.paint(g);
        switch (getState()) {
            case 1:
                Draw.drawCursor(g, menuList.getContentX(), menuList.getItemY(selectedRow) + 8);
                for (int i = 0; i < 3; i++) {
                    // fc cycles 0 to 11. On the selected row the arrows sit further out (68/162)
                    // for fc 7 to 11 and further in (72/158) for 0 to 6. Other rows stay at
                    // 70/160, midway between.
                    int fc = Main_Midlet.frameCount % 12;
                    if (i != selectedRow) {
                        g.drawImage(arrowImages[0], menuList.getContentX() + 70, menuList.getItemY(i) + 4, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(arrowImages[1], menuList.getContentX() + 160, menuList.getItemY(i) + 4, Graphics.TOP | Graphics.LEFT);
                    } else {
                        // the arrows of the selected row pulse in and out
                        if (fc > 6) {
                            g.drawImage(arrowImages[0], menuList.getContentX() + 68, menuList.getItemY(i) + 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(arrowImages[1], menuList.getContentX() + 162, menuList.getItemY(i) + 4, Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.drawImage(arrowImages[0], menuList.getContentX() + 72, menuList.getItemY(i) + 4, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(arrowImages[1], menuList.getContentX() + 158, menuList.getItemY(i) + 4, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                g.setColor(0x646400);
                // The volume track is 54 px wide at +90. The fill starts at +92 and is volume / 2
                // wide, so volume 100 fills 50 px with 2 px to spare on each side, and volume 35
                // fills 17 px.
                g.fillRoundRect(menuList.getContentX() + 90, menuList.getItemY(0) + 4, 54, 8, 2, 2);
                g.setColor(0xfafafa);
                g.fillRoundRect(menuList.getContentX() + 92, menuList.getItemY(0) + 6, (GameState.volume / 2), 4, 1, 1);
                Draw.drawText(g, colorNames[colorIndex], menuList.getContentX() + 120, menuList.getItemY(1), Graphics.TOP | Graphics.HCENTER, GameState.textColor);
                Draw.drawText(g, speedNames[speedIndex], menuList.getContentX() + 120, menuList.getItemY(2), Graphics.TOP | Graphics.HCENTER, GameState.textColor);
                break;
            default:
                break;
        }
    }

    public void syncSettings() {
        colorIndex = GameState.color;
        // GameState.speed is 1-based while speedIndex is 0-based; speed 3 gives index 2, and
        // confirm writes index + 1 back.
        speedIndex = GameState.speed - 1;
    }

    public void keyPressed(int key) {
        switch (key) {
            case 4:
            case 4096:
                // Up and down clamp at rows 0 and 2 and do not wrap.
                if (selectedRow > 0) {
                    selectedRow--;
                } else {
                    selectedRow = 0;
                }
                break;
            case 256:
            case 8192:
                if (selectedRow < 2) {
                    selectedRow++;
                } else {
                    selectedRow = 2;
                }
                break;
            case 262144:
                getCanvas().showScreen(getNextScreen());
                // Return here so the value switch below does not run after the screen has been
                // left.
                return;
            default:
                break;
        }
        // The key is checked again by row, so up and down fall through with no effect here, and
        // left, right and confirm act on the row that is now selected.
        switch (selectedRow) {
            case 0:
                switch (key) {
                    case 16:
                    case 16384:
                        // Volume moves in steps of 5. Audio.setVolume is called on every press,
                        // even when the guard left the value unchanged.
                        if (GameState.volume > 0) {
                            GameState.volume -= 5;
                        }
                        Audio.setVolume(GameState.volume);
                        break;
                    case 64:
                    case 65536:
                        if (GameState.volume < 100) {
                            GameState.volume += 5;
                        }
                        Audio.setVolume(GameState.volume);
                        break;
                    case 262144:
                        getCanvas().showScreen(getNextScreen());
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                switch (key) {
                    case 16:
                    case 16384:
                        // Colour clamps at 0 and 6; the change shows in the label only and is not
                        // stored yet.
                        if (colorIndex > 0) {
                            colorIndex--;
                        } else {
                            colorIndex = 0;
                        }
                        break;
                    case 64:
                    case 65536:
                        if (colorIndex < 6) {
                            colorIndex++;
                        } else {
                            colorIndex = 6;
                        }
                        break;
                    case 262144:
                        getCanvas().showScreen(getNextScreen());
                        break;
                    case 32:
                    case 32768:
                    case 131072:
                        // Only confirm on this row stores the colour. The volume row has no
                        // confirm case because its value is already stored.
                        GameState.color = colorIndex;
                        getCanvas().showScreen(getNextScreen());
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (key) {
                    case 16:
                    case 16384:
                        if (speedIndex > 0) {
                            speedIndex--;
                        } else {
                            speedIndex = 0;
                        }
                        break;
                    case 64:
                    case 65536:
                        if (speedIndex < 4) {
                            speedIndex++;
                        } else {
                            speedIndex = 4;
                        }
                        break;
                    case 32:
                    case 32768:
                    case 131072:
                        // The 0-based index becomes the 1-based stored speed.
                        GameState.speed = speedIndex + 1;
                        getCanvas().showScreen(getNextScreen());
                        break;
                    case 262144:
                        getCanvas().showScreen(getNextScreen());
                        break;
                    default:
                        break;
                }
                break;
        }

    }

    public void enter() {
        super.enter();
        arrowImages = new Image[2];
        // If an image fails to load, the stack trace is printed and the screen still opens with
        // that entry null.
        try {
            arrowImages[0] = Image.createImage("/res/image/a0.png");
            arrowImages[1] = Image.createImage("/res/image/a1.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.addChild(topPane = new FadePanel(80, 0, this.getWidth() - 80, this.getHeight()));
        this.addChild(menuList = new ListPanel(settingNames, 0, 0, 80, this.getHeight()));
        this.setButtons("确定", "返回");
        // Settings are re-read last on every enter, so edits left unconfirmed last time start from
        // the stored values again.
        syncSettings();
    }
}

/*
 * Shows the intro story scrolling upward: each update moves the text one pixel and keeps music
 * track 8 playing, paint draws it ten characters per row inside a clipped window, and the listed
 * keys open MenuScreen. initScroll sets the scroll limit and registers this screen for keys.
 */
package main.a;

import javax.microedition.lcdui.Graphics;

import main.Audio;
import main.Draw;
import main.GameState;
import main.ScreenManager;
import main.b.Entity;
import main.b.KeyHandler;

public class IntroScreen extends GameCanvas {
    private int scrollY; // 当前滚动位置
    private int maxOffset; // 最大滚动偏移
    private String text;

    public IntroScreen() {
        // Starting at -64 puts the first row at y 104, so the text rises in from below.
        scrollY = -64;
        text = "按0键进入购买菜单                       " +
                "无边无际的宇宙中，蕴涵着无数的神秘，在这些神秘中，最令人着迷，最受造物主喜爱的，是一个叫绯红星辰的时空中一个叫做菲德利丝的大陆。故事的开始，是因为这片美丽富饶的大陆上诞生了一个名叫绛月的种族，不知道是神的恩赐还是造物主的喜好，这些类人的生物很快的就发展出了他们的文明并成为了大陆的主人。渐渐的他们发现了水晶的秘密，并开始摸索，研究它神奇的力量。因为水晶的力量，这个种族的人变的强壮，并拥有了各种各样奇特的能力。整个大陆展现出一派奇幻的绛月风采。而主角的探险之路也由此开始…" +
                "  ";

    }

    public void update() {
        super.update();
        // 每帧增加滚动偏移
        if (scrollY < maxOffset + 160) {
            scrollY++;
        }

        // Restarts track 8 whenever it stops, so the music loops on this screen.
        if (!Audio.isPlaying(8)) {
            Audio.play(8);
        }
    }

    public void paint(Graphics g) {
        super.paint(g);
        switch (getState()) {
            case 0:
                g.setColor(0x000000); // 背景色
                g.fillRect(0, 0, Entity.screenWidth, Entity.screenHeight);
                g.setColor(0xffffff); // 文本颜色

                g.setClip(4, 36, Entity.screenWidth - 8, Entity.screenHeight - 8 - 64);
                for (int i = 0; i < text.length() - 1; i++) {
                    // Character i sits in row i/10 and column i%10; for i = 23 and scrollY 0, x is
                    // 84 and y is 90.
                    int textY = 36 + 4 + i / 10 * 25 - scrollY;  // 根据scrollY更新文本Y坐标
                    // Since y only grows with i, the first character below 276 ends the loop.
                    if (textY < 36) continue;
                    else if (textY > 276) break;
                    g.drawString(text.substring(i, i + 1), 4 + i % 10 * 20 + 20, textY, Graphics.LEFT | Graphics.TOP);
                }

                // Full-screen clip lets the skip label draw outside the text window.
                g.setClip(0, 0, Entity.screenWidth, Entity.screenHeight);
                Draw.drawText(g, "跳过", Entity.screenWidth - 8, Entity.screenHeight - 4, 40, GameState.textColor);
        }
    }


    public void onShow() {
        super.onShow();
    }

    public void onHide() {

    }

    public void keyPressed(int keyCode) {
        switch (keyCode) {
            case KeyHandler.MASK_NUM5:
            case KeyHandler.MASK_FIRE:
            case KeyHandler.MASK_SOFT_LEFT:
            case KeyHandler.MASK_SOFT_RIGHT:
                ScreenManager.show(new MenuScreen());
                break;
        }
    }

    public void keyReleased(int keyCode) {

    }

    public void keyRepeated(int i) {

    }

    public void initScroll() {
        // Until this runs maxOffset is 0 and scrolling stops at 160; 100 characters give 60,
        // stopping at 220.
        maxOffset = (text.length() / 10 - 8) * 20 + 20;
        ScreenManager.setKeyHandler(this);
    }
}

/*
 * Shows a static page: paint draws a centred title and the credits lines over the two FadePanel
 * frames that enter adds, and any of three key codes (32768, 131072, 262144) goes to the screen
 * set as next.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;

import game.widget.FadePanel;
import main.Draw;
import main.GameState;
import main.a.GameCanvas;
import main.b.Entity;

/**
 * 游戏关于界面
 */
public class AboutPage extends Screen {
    // 关于内容文字信息
    private String[] credits = {
            "内容提供:",
            "星辰工作室",
            "网站:",
            "www.studio.example "
    };
    // 标题标签
    private FadePanel headerPanel;
    // 关于内容
    private FadePanel bodyPanel;

    public AboutPage(GameCanvas gameCanvas) {
        super(gameCanvas);
    }

    // 显示文字
    public void paint(Graphics g) {
        super.paint(g);
        switch (getState()){
            case 1:
                // Text is drawn only while getState() returns 1. The title sits at y 6 and the
                // credits follow at 48 plus 24 per line, so the four lines land at 48, 72, 96 and
                // 120.
                Draw.drawText(g, "游戏关于", Entity.screenWidth >>1,  6, 17, GameState.textColor);
                for(int i=0;i<credits.length;i++){
                    Draw.drawText(g, credits[i], Entity.screenWidth>>1, 48 + i * 24, 17, GameState.textColor);
                }

        }
    }

    // 处理用户键盘输入
    public void keyPressed(int keyCode) {
        switch (keyCode){
            case 32768:
            case 131072:
            case 262144:
                getCanvas().showScreen(getNextScreen());
        }

    }

    // 初始化游戏关于界面
    public void enter(){
        super.enter();
        addChild(headerPanel = new FadePanel(0, 0, Entity.screenWidth, 32));
        addChild(bodyPanel = new FadePanel(0, 32, Entity.screenWidth, Entity.screenHeight - 54));
        // 设置按钮
        setButtons("", "返回");
    }
}

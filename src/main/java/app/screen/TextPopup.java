/*
 * Shows one message centred on the page and goes to the next screen on any key press. Callers
 * chain setNextScreen on the new popup to choose where it returns.
 */
package app.screen;

import game.widget.MovablePanel;
import main.a.GameCanvas;

/**
 * 文字提示界面
 */
public class TextPopup extends Screen {
    // 提示文字
    private MovablePanel messageLabel;


    public TextPopup(GameCanvas gameCanvas, String string){
        super(gameCanvas);
        messageLabel = new MovablePanel(string, getX() + 8, getCenterY()-16, getWidth() - 16, 32);
    }

    // 处理用户键盘输入
    public void keyPressed(int keyCode) {
        // 按任意键返回
        getCanvas().showScreen(getNextScreen());
    }

    public void enter() {
        addChild(messageLabel);
    }
}

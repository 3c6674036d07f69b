/*
 * Asks the player to send an activation request and reports how it went. keyPressed starts
 * PaymentSender once, and paint reads PaymentSender.status on every frame to swap the scrolling
 * list's lines. A later confirm moves on to the next screen. The private static activationSent
 * flag outlives this page and is never reset here, so the request is started at most once unless
 * Activation.activated already holds.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;

import game.widget.FadePanel;
import game.widget.ListPanel;
import main.Activation;
import main.Draw;
import main.GameState;
import main.Main_Midlet;
import main.PaymentSender;
import main.a.GameCanvas;
import main.b.Entity;

// 游戏激活界面
public class ActivatePage extends Screen {
    // 信息标签
    private static final String[] activatedMessages ={"感谢您的支持，","游戏已激活，请按","确定键进入游戏！"},
            sendFailMessages ={"发送失败！"},
            promptLines = {"亲爱的玩家，谢谢","支持正版手机游戏，","初次进入请激活。","资费2元(游戏已由Tester激活成功)","是否发送？"};
    // 是否完成发送
    private static boolean activationSent;

    // 标题标签
    private FadePanel titlePanel;
    // 信息滚动
    private ListPanel messageScroll;

    public ActivatePage(GameCanvas gameCanvas) {
        super(gameCanvas);
    }

    // 查看是否游戏激活
    public void paint(Graphics g) {
        super.paint(g);

        switch (getState()){
            case 1:
                // 标题
                Draw.drawText(g, "游戏激活", Entity.screenWidth>>1, 6, 17, GameState.textColor);
                // 激活成功显示信息
                if (PaymentSender.status == 1)
                    messageScroll.getList().setItems(activatedMessages);
                // 如果发送失败显示信息
                if (PaymentSender.status == 2)
                    messageScroll.getList().setItems(sendFailMessages);
                break;
        }
    }

    public void leave() {
        super.leave();
    }

    public void keyPressed(int keyCode) {
        super.keyPressed(keyCode);
        switch (keyCode){
            case 32:
            case 32768:
            case 131072:
                // While the game is not activated, the first confirm starts action 6 and stays on
                // this page. Only a later confirm, or any confirm once activated, leaves.
                if (!Activation.activated && !activationSent){
                    PaymentSender.startAction(6);
                    activationSent = true;
                }
                else
                    getCanvas().showScreen(getNextScreen());
                break;
            case 262144:
                Main_Midlet.exiting = true;
                break;
        }

    }

    public void enter(){
        super.enter();
        addChild(titlePanel = new FadePanel(0, 0, Entity.screenWidth, 32));
        addChild(messageScroll = new ListPanel(promptLines, 0, 32, Entity.screenWidth, Entity.screenHeight - 54));
        setButtons("确定", "取消");
    }
}

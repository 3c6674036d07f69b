/*
 * Shows the text for quest GameState.questIndex and lets the player accept it once. questTexts and
 * rewardGold come from QuestRewards and are indexed by that same quest number. Accepting is
 * allowed only while questState is 0: it sets questState to 1, shows a popup and, if the quest's
 * gold reward is above zero, chains a second popup and adds the gold right away.
 */
package app.screen;

import app.data.QuestRewards;
import game.widget.ChildPanel;
import game.widget.MovablePanel;

import main.GameState;
import main.a.GameCanvas;
import main.b.Resources;
import main.b.TextPanel;

public class QuestMenu extends Screen implements QuestRewards {

    private MovablePanel titleLabel;
    private ChildPanel infoBox;
    private TextPanel questText;
    private Resources questWidget;

    public QuestMenu(GameCanvas app) {
        super(app);
    }

    public void keyPressed(int key) {
        switch (key) {
            case 131072:
                if (GameState.questState == 0) {
                    GameState.questState = 1;
                    // The gold popup becomes the first popup's next screen, so it follows the
                    // accept message.
                    Screen p = new TextPopup(getCanvas(), "接受了任务");
                    getCanvas().showScreen(p);
                    if (rewardGold[GameState.questIndex] > 0) {
                        p.setNextScreen(new TextPopup(getCanvas(), "获得" + rewardGold[GameState.questIndex] + "金币"));
                        // Gold is credited at acceptance, and only once, because questState no
                        // longer reads 0 afterwards.
                        GameState.gold += rewardGold[GameState.questIndex];
                    }
                }
                break;
            case 262144:
                getCanvas().showScreen(getNextScreen());
                break;
            default:
                break;
        }
    }

    public void enter() {
        super.enter();
        addChild(titleLabel = new MovablePanel("任 务 信 息", getX(), getY(), getWidth(), 32));
        addChild(infoBox = new ChildPanel(null, getX(), getY() + 32, getWidth(), getHeight() - 32));
        questText = new TextPanel(questTexts[GameState.questIndex], infoBox);
        infoBox.setChild(questText);
        // Once accepted, the left button label is blank, matching the confirm key doing nothing.
        if (GameState.questState == 0) {
            this.setButtons("接受", "取消");
        } else {
            this.setButtons("", "取消");
        }
    }
}

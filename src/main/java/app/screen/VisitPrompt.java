/*
 * Asks whether to travel to the location named by a travel action, or explains why the trip is
 * refused for now. The constructor picks the message and canProceed from story and quest state.
 * Confirming an allowed trip moves the player and opens a MenuScreen. Cancelling, or confirming a
 * refused trip, turns the hero around and returns to the next screen.
 */
package app.screen;

import main.ScreenManager;
import main.a.GameCanvas;
import main.a.MenuScreen;
import app.battle.Hero;
import game.widget.MovablePanel;
import main.GameState;
import app.world.LocationNames;

public class VisitPrompt extends Screen {

  private MovablePanel messageLabel;
  /**
   * Byte 0 selects the map and the location name; bytes 1 and 2 become the player's x and y once
   * scaled.
   */
  private byte[]        action;
  private boolean       canProceed;

  public VisitPrompt(GameCanvas gameCanvas, byte[] travelAction) {
    super(gameCanvas);
    action = travelAction;
    canProceed = true;
    String prompt = (new StringBuilder("要去")).append(LocationNames.NAMES[action[0]]).append("吗？").toString();
    switch (action[0]) {
      case 1:
        // Map 1 is refused only while storyStage and questState are both 0; map 2 is refused while
        // storyStage is below 4 and questState is 0.
        if (GameState.storyStage == 0 && GameState.questState == 0) {
          prompt = "团长正在找你呢";
          canProceed = false;
        }
        break;

      case 2:
        if (GameState.storyStage < 4 && GameState.questState == 0) {
          prompt = "现在还不需要去这里";
          canProceed = false;
        }
        break;
    }
    messageLabel = new MovablePanel(prompt, getX() + 8, getCenterY() - 16, getWidth() - 16, 32);
    
  }

  public void keyPressed(int key) {
    switch (key) {
      case 32:
      case 32768:
      case 131072:
        if (canProceed) {
          GameState.mapId = action[0];
          // The byte is scaled by 16384, and 8192 is half of that, so a value of 3 gives
          // 3*16384+8192 = 57344, the middle of its span.
          GameState.playerX = (action[1] << 14) + 8192;
          GameState.playerY = (action[2] << 14) + 8192;
          ScreenManager.show(new MenuScreen());
          break;
        }
        // not allowed yet: falls through and behaves like cancel

      case 262144:
        // turn the hero to the paired opposite facing
        int facing = Hero.instance.getFacing() % 2 != 0 ? Hero.instance.getFacing() - 1 : Hero.instance.getFacing() + 1;
        // Odd facings drop by one and even ones rise by one, so 3 becomes 2 and 2 becomes 3; the
        // hero then starts walking before the screen closes.
        Hero.instance.setFacing(facing);
        Hero.instance.startWalk();
        getCanvas().showScreen(getNextScreen());
        break;
    }
  }

  public void enter() {
    super.enter();
    addChild(messageLabel);
    setButtons("确定", "取消");
  }
}

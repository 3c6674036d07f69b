/*
 * Runs a paid recovery menu with three options: restore HP for 500 gold, restore MP for 800 gold,
 * or leave. enter lays out a title bar, an option list on the left, a description on the right and
 * a gold readout at the bottom. keyPressed moves the static selection and keeps the description in
 * step. On confirm it checks GameState.gold, then either sets hp or mana to the hero's maximum and
 * subtracts the cost, or shows a shortage popup.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;

import app.battle.Hero;
import game.widget.ChildPanel;
import game.widget.MovablePanel;
import main.Draw;
import main.GameState;
import main.a.GameCanvas;
import main.b.ItemGrid;
import main.b.TextPanel;

public class RecoveryMenu extends Screen {
  private final String[]     options     = { "生命", "魔力", "离开" };
  /**
   * Parallel to options; the entry at selected is the text shown in the description panel.
   */
  private final String[]     recoverDescs;
  /**
   * Static, so the last choice is kept when the menu is reopened; it stays within 0..2.
   */
  public static int          selected;
  private TextPanel           hintText;
  private ChildPanel          descPanel;
  private ItemGrid optionList;
  private ChildPanel          leftPanel;
  private MovablePanel        goldLabel;
  private MovablePanel        titleLabel;

  public RecoveryMenu(GameCanvas canvas) {
    super(canvas);
    recoverDescs = new String[] { "花费500元来恢复到生命值的最大值。", "花费800元来恢复到魔力值的最大值。", "离开" };
  }

  public void paint(Graphics graphics) {
    super.paint(graphics);
    switch (getState()) {
      case 1:
        // The cursor sits 16 pixels right of and 8 pixels below the chosen item's position.
        Draw.drawCursor(graphics, optionList.getItemX(selected) + 16, optionList.getItemY(selected) + 8);
        break;
    }
  }

  public void keyPressed(int key) {
    switch (key) {
      case 32:
      case 32768:
      case 131072:
        switch (selected) {
          case 0:
            // Exactly 500 is enough. With 500 gold the player heals and is left with 0; with 499
            // the shortage popup appears and nothing changes.
            if (GameState.gold >= 500) {
              getCanvas().showScreen(new TextPopup(getCanvas(), "生命恢复了"));
              GameState.hp = Hero.instance.getMaxHp();
              GameState.gold -= 500;
            } else {
              getCanvas().showScreen(new TextPopup(getCanvas(), "对不起,你的金钱不够!"));
            }
            break;
          case 1:
            if (GameState.gold >= 800) {
              getCanvas().showScreen(new TextPopup(getCanvas(), "魔力恢复了"));
              GameState.mana = Hero.instance.getMaxMp();
              GameState.gold -= 800;
            } else {
              getCanvas().showScreen(new TextPopup(getCanvas(), "对不起,你的金钱不够!"));
            }
            break;
          case 2:
            getCanvas().showScreen(getNextScreen());
            break;
        }
        break;
      case 4:
      case 4096:
        // Moving before the first option wraps to the last (index 2), and moving past the last
        // wraps to 0. Each move replaces the description text.
        if (selected > 0) {
          selected--;
          hintText.setText(recoverDescs[selected]);
        } else {
          selected = options.length - 1;
          hintText.setText(recoverDescs[selected]);
        }
        break;
      case 256:
      case 8192:
        if (selected < options.length - 1) {
          selected++;
          hintText.setText(recoverDescs[selected]);
        } else {
          selected = 0;
          hintText.setText(recoverDescs[selected]);
        }
        break;
      case 262144:
        getCanvas().showScreen(getNextScreen());
        break;
    }
  }

  public void enter() {
    super.enter();
    int x = getX();
    int y = getY();
    addChild(titleLabel = new MovablePanel("恢 复 选 单", x, y, getWidth(), 32));
    // y moves down past the 32-pixel title. The side panels are getHeight()-56 tall, so 32 +
    // (height-56) + 24 for the gold bar adds up to the full height.
    addChild(leftPanel = new ChildPanel(null, x, y += 32, 48, getHeight() - 56));
    x += 48;
    addChild(descPanel = new ChildPanel(null, x, y, getWidth() - 48, getHeight() - 56));
    x = getX();
    // The gold text is built from GameState.gold at the moment the menu is entered.
    addChild(goldLabel = new MovablePanel("金币:" + String.valueOf(GameState.gold), x, getBottom() - 24, getWidth(), 24));
    optionList = new ItemGrid(options, leftPanel);
    leftPanel.setChild(optionList);
    hintText = new TextPanel(recoverDescs[selected], descPanel);
    descPanel.setChild(hintText);
    setButtons("选择", "取消");
  }
}

/*
 * Shows the hero's equipment as twelve slots set around a 48-pixel hero frame, with a label at the
 * bottom naming the selected slot. enter builds the panels, takes the slot sprites from
 * GameState.equipment and positions them. paint and keyPressed then read that array and the static
 * selIndex, so enter must run first. Moving the selection rebuilds the label's text and colours,
 * and confirming on a slot whose category is above 0 opens an EquipPage that comes back here.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;

import app.battle.Hero;
import game.item.ItemSprite;
import game.widget.ChildPanel;
import game.widget.MovablePanel;
import main.Draw;
import main.GameState;
import main.b.Panel;
import main.a.GameCanvas;

public class BodyPartMenu extends Screen {

  /**
   * Indexed by slot position; a name is drawn in place of a slot whose category is 0.
   */
  private final String[]     partNames   = { "右手", "左手", "头部", "肩部", "胸部",
      "腿部", "腕部", "脚部", "手镯", "戒指", "耳环", "项链" };
  /**
   * Added to the hero frame's position in enter; entry 0, {-64, 32}, puts the first slot 64 pixels
   * left of it and 32 below it. enter indexes this table by equipment slot, so the equipment array
   * may hold at most 12 entries.
   */
  private final int[][]      partOffsets = { { -64, 32 }, { 64, 32 },
      { -32, -64 }, { 32, -64 }, { -64, -32 }, { 64, -32 },
      { -32, 64 }, { 32, 64 }, { -64, -64 }, { 64, -64 }, { -64, 64 },
      { 64, 64 } };
  /**
   * Static, so the selection survives leaving and re-entering the menu; keyPressed keeps it within
   * 0..11.
   */
  public static int          selIndex;
  private Panel               bodyView;
  private ItemSprite[] slots;
  private MovablePanel        detailLabel;
  private ChildPanel          bodyPanel;

  public BodyPartMenu(GameCanvas canvas) {
    super(canvas);
  }

  public void paint(Graphics graphics) {
    super.paint(graphics);
    switch (getState()) {
      case 1:
        for (int i = 0; i < 12; i++) {
          // A category-0 slot shows its part name 8 pixels above the slot instead of its sprite.
          if (slots[i].getCategory() == 0) {
            Draw.drawText(graphics, partNames[i], slots[i].getX(),
                slots[i].getY() - 8, 17, GameState.textColor);
          } else {
            slots[i].paint(graphics);
          }
        }
        Draw.drawCursor(graphics, slots[selIndex].getX(), slots[selIndex].getY());
        break;
    }
  }

  public void keyPressed(int key) {
    switch (key) {
      case 32:
      case 32768:
      case 131072:
        // setNextScreen(this) makes the detail page return to this menu.
        if (slots[selIndex].getCategory() > 0) {
          getCanvas().showScreen(new EquipPage(getCanvas(), slots[selIndex], 1).setNextScreen(this));
        }
        break;
      case 16:
      case 16384:
        // Stepping back from slot 0 wraps to 11; in both branches the bottom label is rebuilt for
        // the new slot.
        if (selIndex > 0) {
          selIndex = (selIndex - 1);
          detailLabel.initLayout(slots[selIndex].getName());
          detailLabel.getBody().setColors(slots[selIndex].getColors());
        } else {
          selIndex = 11;
          detailLabel.initLayout(slots[selIndex].getName());
          detailLabel.getBody().setColors(slots[selIndex].getColors());
        }
        break;
      case 64:
      case 65536:
        // Stepping forward from slot 11 wraps to 0.
        if (selIndex < 11) {
          selIndex = (selIndex + 1);
          detailLabel.initLayout(slots[selIndex].getName());
          detailLabel.getBody().setColors(slots[selIndex].getColors());
        } else {
          selIndex = 0;
          detailLabel.initLayout(slots[selIndex].getName());
          detailLabel.getBody().setColors(slots[selIndex].getColors());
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
    addChild(bodyPanel = new ChildPanel(null, x, y, getWidth(), getHeight() - 32));
    // Cuts the 48×48 frame at source (0, 48) from the hero's image; the anchor is half the frame
    // size, and the frame is centred on bodyPanel.
    bodyView = new Panel(Hero.instance.getView().getImage(), 48, 48);
    bodyView.setSourceX(0);
    bodyView.setSourceY(48);
    bodyView.setAnchorX(24);
    bodyView.setAnchorY(24);
    bodyView.setCenterX(bodyPanel.getCenterX());
    bodyView.setCenterY(bodyPanel.getCenterY());
    bodyPanel.setChild(bodyView);
    // bodyView must be placed before this loop, because the slot positions are computed from its x
    // and y.
    slots = GameState.equipment;
    // lay the equipment slots out around the hero figure
    for (int i = 0; i < slots.length; i++) {
      slots[i].setPosition(bodyView.getX() + partOffsets[i][0],
          bodyView.getY() + partOffsets[i][1]);
    }
    addChild(detailLabel = new MovablePanel(slots[selIndex].getName(),
        getX(), getBottom() - 32, getWidth(), 32));
    detailLabel.getBody().setColors(slots[selIndex].getColors());
    setButtons("详细", "返回");
  }
}

/*
 * Lists five purchasable items under a header and shows a two-line description for the highlighted
 * one. enter builds the title bar, the item list and the description box. paint refills the
 * description box from itemDetails[index] every frame, so moving the cursor needs no other
 * refresh. Confirming passes the index to PaymentSender.startAction.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;

import game.widget.FadePanel;
import game.widget.ListPanel;
import main.Draw;
import main.GameState;
import main.PaymentSender;
import main.a.GameCanvas;
import main.b.Entity;

public class ShopMenu2 extends Screen {

  private final String   headerText;
  private final String[] items;
  private ListPanel     itemList;
  private ListPanel     detailBox;
  /**
   * One two-line row per entry in items, in the same order.
   */
  private final String[][] itemDetails;
  /**
   * Belongs to each instance and starts at 0. The cursor stops at both ends instead of wrapping.
   */
  private int            index;
  private FadePanel      titleBar;

  public ShopMenu2(GameCanvas gameCanvas) {
    super(gameCanvas);
    headerText = "短信购买(1元/条)";
    items = new String[] { "购买金币", "购买极效治疗药剂", "购买极效魔法药剂", "购买宝石", "无敌" };
    itemDetails = (new String[][]{
        { "支付２元，购买２００００", "游戏金币" },
        { "支付２元，购买１０瓶恢复生命", "药剂，使用瞬间恢复满生命" },
        { "支付２元，购买１０瓶恢复魔法", "药剂，使用瞬间恢复满法力" },
        { "支付２元，购买４种宝石各", "５０枚，可以用来合成装备" },
        {
          "支付２元，可以使角色暂时","处于无敌状态（持续１分钟）" } });
  }

  public void update() {
    super.update();
  }

  public void paint(Graphics graphics) {
    super.paint(graphics);
    switch (getState()) {
      case 1:
        Draw.drawText(graphics, headerText, Entity.screenWidth >> 1, 6, 17, GameState.textColor);
        detailBox.setItems(itemDetails[index]);
        Draw.drawCursor(graphics, itemList.getCenterX(), itemList.getItemY(index) + 8);
        break;
    }
  }

  public void leave() {
    super.leave();
  }

  public void keyPressed(int key) {
    // The base handler runs first, then the shop's own keys.
    super.keyPressed(key);
    switch (key) {
      case 4:
      case 4096:
        if (index > 0)
          index--;
        else
          index = 0;
        break;
      case 256:
      case 8192:
        if (index < items.length - 1)
          index++;
        else
          index = items.length - 1;
        break;
      case 32:
      case 32768:
      case 131072:
        // The value passed is the list position, so reordering items changes which index is sent.
        PaymentSender.startAction(index);
        System.out.println((new StringBuilder("choice_index = ")).append(
            index).toString());
        break;
      case 262144:
        getCanvas().showScreen(getNextScreen());
        break;
    }
  }

  public void enter() {
    super.enter();
    addChild(titleBar = new FadePanel(0, 0, Entity.screenWidth, 32));
    // The list starts at y 32 and is screen height minus 110 tall. On a 320-pixel screen it spans
    // 32 to 242, and the 56-pixel description box spans 242 to 298.
    addChild(itemList = new ListPanel(items, 0, 32, Entity.screenWidth,
        Entity.screenHeight - 110));
      addChild(detailBox = new ListPanel(
          itemDetails[index],
          0,
          Entity.screenHeight - 110 + 32, Entity.screenWidth,
          56));
    setButtons("确定", "返回");
  }

}

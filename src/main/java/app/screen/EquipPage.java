/*
 * Shows one item's details across four pages and, on confirm, runs the action chosen by mode:
 * equip, unequip, buy, sell, or one of two upgrades that each charge 2000 gold. enter lays out the
 * icon, the tinted name, a 128-pixel detail area and a page label. paint reads that area's
 * position to place four label/value rows. Each action shows a TextPopup whose next screen is this
 * page's own next screen, so the result message appears before the player returns. The page index
 * is static and carries over to the next item opened.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;

import app.battle.Hero;
import game.item.ItemSprite;
import game.widget.ChildPanel;
import game.widget.MovablePanel;
import main.Draw;
import main.GameState;
import main.MathUtil;
import main.a.GameCanvas;
import main.b.Resources;

public class EquipPage extends Screen {

    // 装备属性名称
    private final String[] infoLabels = {"装备类型", "装备等级", "装备灵魂", "装备价格"};
    /**
     * Rows are indexed by item.getCategory() and line up with equipTypeNames. Row 0 is blank for
     * category 0, row 1 holds the weapon's four labels, rows 2 to 8 the armour pieces and rows 9
     * to 12 the accessories. Each row labels getBonusValue(0..3).
     */
    private final String[][] equipAttrNames = {
            {"", "", "", ""},
            {"基础攻击力", "最大攻击力", "命中率补正", "暴击率补正"},
            {"物理防御力", "魔法防御力", "回避率补正", "档格率补正"},
            {"物理防御力", "魔法防御力", "回避率补正", "档格率补正"},
            {"物理防御力", "魔法防御力", "回避率补正", "档格率补正"},
            {"物理防御力", "魔法防御力", "回避率补正", "档格率补正"},
            {"物理防御力", "魔法防御力", "回避率补正", "档格率补正"},
            {"物理防御力", "魔法防御力", "回避率补正", "档格率补正"},
            {"物理防御力", "魔法防御力", "回避率补正", "档格率补正"},
            {"命中率补正", "暴击率补正", "回避率补正", "档格率补正"},
            {"命中率补正", "暴击率补正", "回避率补正", "档格率补正"},
            {"命中率补正", "暴击率补正", "回避率补正", "档格率补正"},
            {"命中率补正", "暴击率补正", "回避率补正", "档格率补正"}
    };
    /**
     * Labels for getStatBonus(0..3) on the third page. requirementLabels serves the fourth page
     * and, cut to its first two characters, the equip-failure message.
     */
    private final String[] growthLabels = {"力量增加", "体质增加", "敏捷增加", "智力增加"};
    private final String[] requirementLabels = {"力量需求", "体质需求", "敏捷需求", "智力需求"};

    // 装备类别显示名
    private final String[] equipTypeNames = {"无", "武器", "盾牌", "头盔", "护肩", "铠甲", "胫甲", "手套", "鞋子", "手镯", "戒指", "耳环", "项链"};

    private ItemSprite item;            // 当前查看的装备
    private String[] extraLabels;
    private Resources resources;
    private String[] tipLines;           // 装备提示

    /**
     * Because this is static, a new EquipPage opens on whatever page the last one was left on. The
     * value stays within 0 to 3.
     */
    private static int pageIndex;        // 当前页码

    private ChildPanel itemSlot;        // 物品图标 -- 子面板
    private MovablePanel nameLabel;        // 物品名称 -- 根据不同物品染色
    private ChildPanel detailPanel;        // 属性列表 -- 子面板

    // 页码 -- 可移动面板
    private MovablePanel pageLabel;

    /**
     * Chooses both the left soft-button label in enter and the branch keyPressed takes on confirm.
     * Values 0 to 5 have actions; for any other value enter sets no buttons and confirm returns
     * without doing anything.
     */
    public int mode;

    public EquipPage(GameCanvas gameCanvas, ItemSprite item, int mode) {
        super(gameCanvas);
        this.item = item;

        this.mode = mode;

    }

    // 绘制出详细属性
    public void paint(Graphics g) {
        super.paint(g);
        switch (getState()){
            case 1:
                switch (pageIndex){
                    case 0:// 装备类型  装备等级  装备灵魂  装备价格
                        // Every page draws four rows 32 pixels apart, starting 4 below the detail
                        // area's top, with names at its left plus 8 and values at its right minus
                        // 8. On page 0 the values are written out one by one at offsets 0, 32, 64
                        // and 96.
                        for(int i=0;i<4;i++){
                            Draw.drawText(g, infoLabels[i], detailPanel.getX()+8, detailPanel.getY()+4+i*32, 20, GameState.textColor);
                        }
                        Draw.drawText(g, equipTypeNames[item.getCategory()], detailPanel.getRight()-8, detailPanel.getY()+4+0,	24, GameState.textColor);
                        Draw.drawText(g, String.valueOf(item.getLevel()), detailPanel.getRight()-8, detailPanel.getY()+4+32,	24, GameState.textColor);
                        Draw.drawText(g, item.getMaterialName(), detailPanel.getRight()-8, detailPanel.getY()+4+64,	24, GameState.textColor);
                        Draw.drawText(g, String.valueOf(item.getCost()), detailPanel.getRight()-8, detailPanel.getY()+4+96,	24, GameState.textColor);
                        break;

                    case 1:// 按装备类别显示的属性
                        for(int i=0;i<4;i++){
                            // The label row comes from equipAttrNames by category, so a ring
                            // (category 10) reads row 10 while a weapon reads row 1.
                            Draw.drawText(g, equipAttrNames[item.getCategory()][i], detailPanel.getX()+8, detailPanel.getY()+4+i*32, 20, GameState.textColor);
                            Draw.drawText(g, String.valueOf(item.getBonusValue(i)), detailPanel.getRight()-8, detailPanel.getY()+4+i*32,	24, GameState.textColor);
                        }
                        break;
                    case 2:// 力量增加  体质增加  敏捷增加  智力增加
                        for(int i=0;i<4;i++){
                            Draw.drawText(g, growthLabels[i], detailPanel.getX()+8, detailPanel.getY()+4+i*32, 20, GameState.textColor);
                            Draw.drawText(g, String.valueOf(item.getStatBonus(i)), detailPanel.getRight()-8, detailPanel.getY()+4+i*32,	24, GameState.textColor);
                        }
                        break;
                    case 3:// 力量需求  体质需求  敏捷需求  智力需求
                        for(int i=0;i<4;i++){
                            Draw.drawText(g, requirementLabels[i], detailPanel.getX()+8, detailPanel.getY()+4+i*32, 20, GameState.textColor);
                            Draw.drawText(g, String.valueOf(item.getRequirement(i)), detailPanel.getRight()-8, detailPanel.getY()+4+i*32,	24, GameState.textColor);
                        }
                        break;
                }

        }
    }

    // 处理用户键盘输入
    public void keyPressed(int keyCode) {
        switch (keyCode){
            case 16:
            case 16384:
                // Both keys step back one page and wrap, so from page 0 the index becomes 3 and
                // the label reads "第 4/4 页". initLayout rebuilds the label because its text
                // depends on pageIndex+1.
                if(pageIndex>0){
                    pageIndex--;
                    pageLabel.initLayout("第 "+(pageIndex+1)+"/4 页");
                }
                else {
                    pageIndex=3;
                    pageLabel.initLayout("第 "+(pageIndex+1)+"/4 页");
                }
                break;
            case 64:
            case 65536:
                // This pair steps forward one page, wrapping 3 back to 0.
                if(pageIndex<3){
                    pageIndex++;
                    pageLabel.initLayout("第 "+(pageIndex+1)+"/4 页");
                }
                else {
                    pageIndex=0;
                    pageLabel.initLayout("第 "+(pageIndex+1)+"/4 页");
                }
                break;
            case 262144:
                getCanvas().showScreen(getNextScreen());
                break;

            case 32:
            case 32768:
            case 131072:
                String message;
                switch (mode) {
                    case 0://装备
                        // Each of the four base stats must reach the item's matching requirement.
                        // The first shortfall shows a popup built from the label's first two
                        // characters, so "力量需求" becomes "力量太低", and nothing is equipped.
                        int[] stats=GameState.baseStats;
                        for (int i=0;i<4;i++){
                            if (stats[i]<item.getRequirement(i)) {
                                getCanvas().showScreen(new TextPopup(getCanvas(), requirementLabels[i].substring(0, 2) + "太低").setNextScreen(getNextScreen()));
                                return;
                            }
                        }


                        // Categories 1 to 12 map to equipment slots 0 to 11, so a weapon goes to
                        // slot 0 and a ring (category 10) to slot 9.
                        int index = item.getCategory()-1;
                        // The worn item's stats are read into itemSprite before the slot is
                        // overwritten. They are then written into the inventory entry at
                        // ItemScreen.selectedIndex, which swaps the two items.
                        // Hero.instance.loadStats(true) is called once the slot holds the new
                        // stats.
                        ItemSprite itemSprite = new ItemSprite(GameState.equipment[index].getStats());
                        GameState.equipment[index].setStats(item.getStats());
                        GameState.inventory[ItemScreen.selectedIndex].setStats(itemSprite.getStats());
                        getCanvas().showScreen(new TextPopup(getCanvas(), "装备了" + GameState.equipment[index].getName()).setNextScreen(getNextScreen()));
                        Hero.instance.loadStats(true);
                        return;
                    case 1:// 卸下
                        // Only the exact text "背包已满" from addItem stops the unequip and keeps the
                        // item worn. Any other result clears the slot to a fresh int[10], whose
                        // ten entries are all zero.
                        message = GameState.addItem(item);
                        if (message.equals("背包已满")) {
                            getCanvas().showScreen(new TextPopup(getCanvas(), message).setNextScreen(getNextScreen()));
                            return;
                        }
                        index = item.getCategory()-1;
                        getCanvas().showScreen(new TextPopup(getCanvas(), "卸下了" + item.getName()).setNextScreen(getNextScreen()));
                        GameState.equipment[index].setStats(new int[10]);
                        Hero.instance.loadStats(true);
                        return;
                    case 2: //店内购买
                        // Gold must be at least the cost, so an item costing 500 can be bought
                        // with exactly 500 gold. The cost is subtracted only after addItem accepts
                        // the item, so a full bag costs nothing.
                        if (GameState.gold >= item.getCost()) {
                            if ((message = GameState.addItem(item)).equals("背包已满")) {
                                getCanvas().showScreen(new TextPopup(getCanvas(), message).setNextScreen(getNextScreen()));
                                return;
                            } else {
                                getCanvas().showScreen(new TextPopup(getCanvas(), "购买了" + item.getName()).setNextScreen(getNextScreen()));
                                // Buying while shopUnlocked is 0 and shopStage is 1 moves
                                // shopStage to 2. Other stages are left untouched.
                                if ((GameState.shopUnlocked == 0) && (GameState.shopStage == 1))
                                    GameState.shopStage = 2;
                                GameState.gold -= item.getCost();
                                return;
                            }
                        } else {
                            getCanvas().showScreen(new TextPopup(getCanvas(), "金钱不够").setNextScreen(getNextScreen()));
                            return;
                        }
                    case 3://店内售出
                        message = "卖出了" + item.getName();
                        getCanvas().showScreen(new TextPopup(getCanvas(), message).setNextScreen(getNextScreen()));
                        // Selling returns a quarter of the cost by integer division, so cost 1000
                        // gives 250 and cost 3 gives 0. Setting category 0 turns the entry into
                        // the "无" type of equipTypeNames.
                        GameState.gold += item.getCost() / 4;
                        item.setCategory(0);
                        return;
                    case 4://铁匠铺宿魂提升
                        // Below 24 the material rises by MathUtil.randomRange(1, 3) for 2000 gold.
                        // At 24 or above it is set to 26, nothing is charged, and the popup says
                        // it is full.
                        if (item.getMaterial() < 24) {
                            item.setMaterial(item.getMaterial() + MathUtil.randomRange(1, 3));
                            GameState.gold -= 2000;
                            getCanvas().showScreen(new TextPopup(getCanvas(), item.getName() + "宿魂提升了").setNextScreen(getNextScreen()));
                            return;
                        } else {
                            item.setMaterial(26);
                            getCanvas().showScreen(new TextPopup(getCanvas(), item.getName() + "宿魂已满").setNextScreen(getNextScreen()));
                            return;
                        }
                    case 5://铁匠铺等级提升
                        // Each upgrade raises the level by one for 2000 gold while it is below 8,
                        // so 8 is the highest level reached here. At 8 or above nothing changes
                        // and nothing is charged.
                        if (item.getLevel() < 8) {
                            item.setLevel(item.getLevel() + 1);
                            GameState.gold -= 2000;
                            getCanvas().showScreen(new TextPopup(getCanvas(), item.getName() + "等级提升").setNextScreen(getNextScreen()));
                        } else
                            getCanvas().showScreen(new TextPopup(getCanvas(), item.getName() + "等级已满").setNextScreen(getNextScreen()));
                        return;
                    default:
                        return;
                }
        }
    }

    // 初始化界面
    public void enter() {
        super.enter();
        // 初始化子面板
        addChild(itemSlot = new ChildPanel(item, getX(), getY(), 32, 32));
        // Moves the item sprite to the icon panel's centre so it draws inside the 32 by 32 slot.
        item.setPosition(itemSlot.getCenterX(), itemSlot.getCenterY());

        // 初始化物品名称
        addChild(nameLabel = new MovablePanel(item.getName(), getX()+32, getY(), getWidth()-32, 32));
        // 初始化属性列表
        addChild(detailPanel = new ChildPanel(null, getX() , getY()+32, getWidth(), 128));
        // 初始化页码标签
        addChild(pageLabel = new MovablePanel("第 "+(pageIndex+1)+"/4 页", getX() , getY()+160, getWidth(), getHeight()-160));
        //根据不同物品染色
        nameLabel.getBody().setColors(item.getColors());
        switch (mode) {
            case 0://装备
                setButtons("装备", "返回");
                return;
            case 1://卸下
                setButtons("卸下", "返回");
                return;
            case 2://商店购买
                setButtons("购买", "返回");
                return;
            case 3://商店出售
                setButtons("卖出", "返回");
                return;
            case 4://铁匠铺宿魂提升
                setButtons("提升", "返回");
                return;
            case 5://铁匠铺等级提升
                setButtons("强化", "返回");
        }

    }
}

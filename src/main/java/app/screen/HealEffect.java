/*
 * Popup that refills the hero's health and mana to their maxima as it opens, before its own entry
 * runs.
 */
package app.screen;

import app.battle.Hero;
import main.a.GameCanvas;

// 牧师的治疗：生命和魔力恢复到最大值，按任意键返回
public class HealEffect extends TextPopup {

    public HealEffect(GameCanvas gameCanvas) {
        super(gameCanvas, "生命和魔力完全恢复了");
    }

    public void enter() {
        Hero.instance.setHp(Hero.instance.getMaxHp());
        Hero.instance.setMp(Hero.instance.getMaxMp());
        super.enter();
    }
}

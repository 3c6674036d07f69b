/*
 * Draws the heads-up bar along the bottom of the screen on every paint, reading live values from
 * the static GameState and only the hp and mp maxima from the player Combatant. HP and MP gauge
 * icons are clipped so that only a bottom band, sized to the filled fraction, shows. The panel
 * image goes on top of the gauges, followed by an experience line, the two equipped skill icons
 * (each picked by its cooldown) and the hp and mana numbers.
 */
package app.hud2;

import app.battle.Combatant;
import app.hud.SkillIcon;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Draw;
import main.GameState;
import main.ImageLoader;
import main.MathUtil;
import main.b.Entity;
import main.b.Panel;

public class HudPanel extends Panel {

    /**
     * skillIcons is one 32x32 frame strip: paint uses frame slot when a skill is ready and frame
     * slot + 6 while it cools down.
     */
    private Image hpIcon, mpIcon, skillIcons[];
    /**
     * Each paint refills these holders with the current cooldown of their slot and reads it
     * straight back.
     */
    private SkillIcon skillOneCooldown, skillTwoCooldown;
    private Combatant player;

    public HudPanel(Combatant player) {
        super(ImageLoader.load("/res/image/ui/panel.png"));
        this.player = player;
        // 38 = 11 + 27, so gauge icons drawn at getY() + 11 with height 27 end exactly on the
        // bottom screen edge.
        this.setPosition(0, Entity.screenHeight - 38);
        hpIcon = ImageLoader.load("/res/image/ui/hp.png");
        mpIcon = ImageLoader.load("/res/image/ui/mp.png");
        skillIcons = ImageLoader.loadFrames("/res/image/ui/skill_L", 32, 32);
        skillOneCooldown = new SkillIcon(GameState.skillSlot);
        skillTwoCooldown = new SkillIcon(GameState.hotkeySlot);
    }

    public void paint(Graphics g) {
        // the gauge icons are clipped from the bottom up to the filled fraction
        int s = MathUtil.scale(GameState.hp, player.getMaxHp(), 27);
        // The clip starts 27 - s rows down and is s rows tall, so only the bottom s rows of the
        // icon show; s = 9 starts the clip 18 rows below the icon top.
        g.setClip(0, this.getY() + 11 + (27 - s), 27, s);
        g.drawImage(hpIcon, 0, this.getY() + 11, Graphics.TOP | Graphics.LEFT);
        s = MathUtil.scale(GameState.mana, player.getMaxMp(), 27);
        g.setClip(214, this.getY() + 11 + (27 - s), 27, s);
        g.drawImage(mpIcon, 214, this.getY() + 11, Graphics.TOP | Graphics.LEFT);
        // The clip must go back to the full screen, or the panel image and everything after it
        // would only draw inside the mana gauge rectangle.
        g.setClip(0, 0, Entity.screenWidth, Entity.screenHeight);
        // The panel image is drawn after the gauges, so it lies over them.
        super.paint(g);
        g.setColor(0xef9c00);
        // The bar is at most 164 px long, measured against the experience needed for the current
        // level, and starts 38 px into the panel.
        int l = MathUtil.scale(GameState.exp, GameState.levelExp[GameState.level], 164);
        g.drawLine(this.getX() + 38, this.getY() + 4, this.getX() + 38 + l, this.getY() + 4);
        skillOneCooldown.setSkillLevel(GameState.cooldowns[GameState.skillSlot]);
        skillTwoCooldown.setSkillLevel(GameState.cooldowns[GameState.hotkeySlot]);

        if (skillOneCooldown.getSkillLevel() <= 0) {
            // The two icons sit at centre - 48 and centre + 16, each 32 wide, so they are
            // symmetric around the screen centre with a 32 px gap.
            g.drawImage(skillIcons[GameState.skillSlot], (Entity.screenWidth >> 1) -48, Entity.screenHeight - 32, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(skillIcons[GameState.skillSlot + 6], (Entity.screenWidth >> 1) - 48, Entity.screenHeight - 32, Graphics.TOP | Graphics.LEFT);
        }

        if (skillTwoCooldown.getSkillLevel() <= 0) {
            g.drawImage(skillIcons[GameState.hotkeySlot], (Entity.screenWidth >> 1) + 16, Entity.screenHeight - 32, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(skillIcons[GameState.hotkeySlot + 6], (Entity.screenWidth >> 1) + 16, Entity.screenHeight - 32, Graphics.TOP | Graphics.LEFT);
        }

        Draw.drawNumber(g, GameState.hp, 0, 51, Entity.screenHeight - 6, 3);
        Draw.drawNumber(g, GameState.mana, 0, Entity.screenWidth - 50, Entity.screenHeight - 6, 3);
    }
}

/*
 * A floating damage number: it climbs with a random vertical speed that drops by 1024 each update,
 * drifts sideways by a fixed random step, and deactivates once its height falls below zero.
 */
package app.battle;

import javax.microedition.lcdui.Graphics;

import main.Draw;
import main.MathUtil;
import main.a.MenuScreen;

public class Bullet extends Actor {
   private int damage;
   private int riseSpeed = MathUtil.randomRange(8192, 4096);
   private int driftX;

   public Bullet(final MenuScreen game, final int kind) {
      super(game, kind);
      this.driftX = MathUtil.random(2048) - 1024;
   }

   @Override
   public void update() {

   this.rise(this.riseSpeed);
   // Starting at 8192, the speed reaches zero after eight updates, so the number climbs, stalls,
   // then falls back.
   this.riseSpeed -= 1024;
   this.moveX(this.driftX);
      if (this.getZ() < 0) {
         this.setActive(false);
      }
   }

   @Override
   public void draw(final Graphics graphics) {
      Draw.drawNumber(graphics, this.damage, this.getKind(), (this.getX() >> 10) - this.getGame().getX(), (this.getY() - this.getZ() >> 10) - this.getGame().getY(), 3);
   }

   public int getDamage() {
      return this.damage;
   }

   public void setDamage(final int damage) {
      this.damage = damage;
   }

   @Override
   public void setKind(int kind) {
      super.setKind(kind);
   }
}

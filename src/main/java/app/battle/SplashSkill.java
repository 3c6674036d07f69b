/*
 * A moving skill effect: each update it steps radius along its angle, refreshes its targets and
 * hits every overlapping combatant with a damage number, a kind-0 effect, the hurt state and the
 * damage itself.
 */
package app.battle;

import main.MathUtil;
import main.a.MenuScreen;
import main.b.Entity;

public class SplashSkill extends Unit {
   public SplashSkill(final MenuScreen game, final int kind) {
      super(game, kind);
   }

   @Override
   public void update() {
      super.update();
      this.moveX(this.getRadius() * MathUtil.cos(this.getAngle()) >> 10);
      this.moveY(this.getRadius() * MathUtil.sin(this.getAngle()) >> 10);
      // Targets are refreshed after moving, so the overlap check uses the new position.
      this.refreshTargets();
      final Actor[] targets = this.findTargets(this);
      if (targets != null) {
         int count = targets.length;
         int index = 0;

         while (true) {
            if (index >= count) {
               break;
            }

            if (targets[index] instanceof Combatant) {
               final Combatant target = (Combatant) targets[index];
               final Bullet bullet = new Bullet(this.getGame(), 1);
               bullet.setPosition(targets[index].getX(), targets[index].getY());
               bullet.setDamage(this.getDamage());
               this.getGame().addEntity(bullet);
               final Entity effect = new Unit(this.getGame(), 0);
               effect.setPosition(target.getX(), target.getY());
               this.getGame().addEntity(effect);
               // The target is removed from this skill's children before it is hurt, as in
               // DrainSkill and TargetSkill.
               this.removeChild(target);
               target.startHurt();
               target.takeDamage(bullet.getDamage());
            }

            ++index;
         }
      }
   }
}

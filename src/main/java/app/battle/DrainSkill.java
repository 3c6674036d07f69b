/*
 * A skill effect that refreshes its target list once, at construction, and while its sprite is on
 * step 2 hits each combatant among the overlapping actors: it spawns a damage number and a kind-0
 * hit effect, removes the target from its children, hurts it and subtracts the skill's damage.
 */
package app.battle;

import main.a.MenuScreen;
import main.b.Entity;

public class DrainSkill extends Unit {
   public DrainSkill(final MenuScreen game, final int kind) {
      super(game, kind);
      this.refreshTargets();
   }

   @Override
   public void update() {
      super.update();
      // Unlike SplashSkill and BurstSkill, no refreshTargets call happens between updates.
      if (this.getSprite().getStep() == 2) {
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
                  this.removeChild(target);
                  target.startHurt();
                  target.takeDamage(bullet.getDamage());
               }

               ++index;
            }
         }
      }
   }
}

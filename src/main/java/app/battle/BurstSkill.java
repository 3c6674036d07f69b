/*
 * A team-1 skill effect that, once its sprite animation has finished, gathers the actors
 * overlapping it and, for each combatant among them, spawns a damage number and a kind-7 hit
 * effect at the target, puts the target into its hurt state and subtracts the skill's damage.
 */
package app.battle;

import main.a.MenuScreen;
import main.b.Entity;

public class BurstSkill extends Unit {
   public BurstSkill(final MenuScreen game, final int kind) {
      super(game, kind);
      this.setTeam(1);
   }

   @Override
   public void update() {
      super.update();
      if (this.getSprite().isAnimDone()) {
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
                  final Entity effect = new Unit(this.getGame(), 7);
                  effect.setPosition(target.getX(), target.getY());
                  this.getGame().addEntity(effect);
                  target.startHurt();
                  // Damage is read back from the bullet so the amount applied always matches the
                  // number shown.
                  target.takeDamage(bullet.getDamage());
               }

               ++index;
            }
         }
      }
   }
}

/*
 * A skill effect bound to one actor: while its sprite is on step 2 it snaps to a living combatant
 * target and damages it with a visible number, and it deactivates itself once the target is
 * missing or no longer alive.
 */
package app.battle;

import main.a.MenuScreen;

public class TargetSkill extends Unit {
   private Actor target;

   public TargetSkill(final MenuScreen game, final int kind, final Actor target) {
      super(game, kind);
      this.target = target;
      // Lifetime of ten per sprite frame: a six-frame sprite gives 60.
      this.setRemaining(this.getSprite().getFrameCount() * 10);
   }

   @Override
   public void update() {
      super.update();
      if (this.getSprite().getStep() == 2) {
         if (this.target != null && this.target.isAlive()) {
            if (this.target instanceof Combatant) {
               final Combatant combatant = (Combatant) this.target;
               this.setPosition(this.target.getX(), this.target.getY());
               Bullet bullet = new Bullet(this.getGame(), 1);
               bullet.setPosition(this.target.getX(), this.target.getY());
               bullet.setDamage(this.getDamage());
               this.getGame().addEntity(bullet);
               this.removeChild(combatant);
               combatant.startHurt();
               combatant.takeDamage(bullet.getDamage());
            }
         } else {
            this.setActive(false);
         }
      }
   }
}

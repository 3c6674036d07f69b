/*
 * Moving projectile effect. It keeps five update ticks per animation frame. Each update it moves
 * by its radius along its angle, and on animation step 2 it hits every overlapping Combatant with
 * its stored damage.
 */
package app.battle;

// 沿角度直线飞行的攻击特效
public class Shooter extends Unit
{ public Shooter(main.a.MenuScreen g, int kind)
{
  super (g, kind);
  // Overrides the lifetime set by Unit.setKind, which is one tick per frame. A 6-frame sprite
  // lives 30 updates.
  setRemaining(getSprite().getFrameCount() * 5);
}
 public  void  update()
  {
    super.update();
    // Radius works as speed. At angle 0, a radius of 4 << 10 moves about 4 pixels per update if
    // cos(0) is 1024.
    moveX( getRadius() * main.MathUtil.cos( getAngle()) >> 10);
    moveY( getRadius() * main.MathUtil.sin( getAngle()) >> 10);

    switch (getSprite().getStep())
    {case 2: refreshTargets();

        Actor[] targets = findTargets(this);

        if (targets != null)
        {
          for (int i = 0, length = targets.length; i < length; i++)
          {
                if (targets[i] instanceof Combatant)
                {
                    Combatant e = (Combatant)targets[i];

                    Bullet hit = new Bullet(getGame(), 1);
                    hit.setPosition(  targets[i].getX(),  targets[i].getY());
                    hit.setDamage( getDamage() );
                    getGame().addEntity(hit);
                    Unit  blood= new Unit(getGame(), 0);
                    blood.setPosition( e.getX(),e.getY());
                    getGame().addEntity(blood);removeChild(e);
                    e.startHurt();
                    e.takeDamage(hit.getDamage());
                }
            }
        }
          break;
    }
  }
}

/*
 * Drives an effect that strikes repeatedly. On each update it checks its animation step, and on
 * steps 2, 4 and 6 it refreshes targets and damages every Combatant overlapping it, using its
 * stored damage with no armour reduction.
 */
package app.battle;

// 在第2、4、6阶段造成伤害的攻击特效
public class Launcher extends Unit
{  public Launcher(main.a.MenuScreen g, int kind)
{ super(g, kind);}


 public void update()
{super.update();
  switch ( getSprite().getStep() )
  {case 2:case 4:case 6: refreshTargets();
    Actor targets[] = findTargets(this);
    if (targets  != null)
    {
      for (int i = 0, length = targets.length; i < length; i++)
      {
        if (targets[i] instanceof Combatant)
        {
            Combatant e = (Combatant) targets[i];
            Bullet hit = new Bullet(getGame(), 1);
            hit.setPosition( targets[i].getX(),  targets[i].getY());
            hit.setDamage( getDamage() );
            getGame().addEntity(hit);
              Unit  blood= new Unit( getGame(), 0);
              blood.setPosition( e.getX(),e.getY());
              getGame().addEntity(blood);removeChild(e);e.startHurt();e.takeDamage( hit.getDamage() );
        }}}}}}

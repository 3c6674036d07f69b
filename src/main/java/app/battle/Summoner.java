/*
 * Effect that acts when it ends. Its target list is captured once at construction, and when it
 * finishes without loot, each captured target still overlapping it gets a duration value and is
 * pushed away from its center.
 */
package app.battle;

public class Summoner extends Unit
{
  public Summoner(main.a.MenuScreen g, int kind)
{super(g, kind);
  refreshTargets();
}
  public void update()
  {
    super.update();
  }
  public void finish(boolean dropLoot)
  {
    super.finish( dropLoot );

    // Only runs for finish(false), which is how Unit.update ends an expired effect.
    if ( !dropLoot )
    {
      Actor[] targets = findTargets( this );

      if ( targets != null )
      {
        for ( int i = 0, length = targets.length; i < length; i++ )
        {
         // The duration grows by 15 per level of upgrades[2]. Level 0 gives 75 and level 2 gives
         // 105.
         targets[  i ].setDuration( 60 + 15 * ( main.GameState.upgrades[ 2 ] + 1 ) );

          // Each target is pushed a random distance of up to 16 pixels, along the line from this
          // object to the target.
          int distance = main.MathUtil.random( 16 << 10);
          int angle = main.MathUtil.angleBetween( getX(), getY(), targets[  i ].getX(), targets[  i ].getY() );

          targets[  i ].moveX(( distance * main.MathUtil.cos( angle )) >> 10);
          targets[  i ].moveY(( distance * main.MathUtil.sin( angle )) >> 10);
        }
      }
    }
  }
}

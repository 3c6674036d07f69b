/*
 * Defines the base battle object that holds a game reference, a kind, a team, an angle, a radius,
 * a duration and a private target list. refreshTargets fills that list from the game's units.
 * findTargets filters it down to active actors on another team that overlap a given area.
 * removeChild drops one entry, so a target already handled in a pass is not picked again until the
 * next refresh.
 */
package app.battle;

public class Actor extends main.b.Entity
{
    // 存活数据
    public boolean isAlive()
    {
        return super.isAlive();
    }


    /**
     * The game is assigned before setKind runs, because subclass overrides of setKind (see Unit)
     * call getGame() while this constructor is still executing.
     */
    public Actor(main.a.MenuScreen g, int kind)
    {
        game = g;
        targets = new main.b.EntityList();
        setKind(kind);
    }


    protected void onHit(Actor other)
    {

    }








    /**
     * Replaces the list with the game's current units. Callers that want up-to-date hits refresh
     * first; findTargets alone works on whatever was captured last.
     */
    protected void refreshTargets()
    {
        targets.clear();
        targets.addAll(getGame().getUnits());
    }

    /**
     * Returns null rather than an empty array when nothing matches, so every caller checks for
     * null. A candidate must be active, on a different team, and collide with the given area.
     */
    protected Actor[] findTargets(main.b.Entity area)
    {
        Actor[] result = null;
        main.b.EntityList  candidates = new main.b.EntityList();
        int total = targets.getChildCount();

        for (int i = 0; i < total; i++)
            {
            Actor candidate = (Actor)targets.getChild(i);

            if (candidate.isActive()
                &&
                getTeam() != candidate.getTeam() && (area.collidesWith(candidate)))
                {
                candidates.addChild(candidate);
            }
        }

        total = candidates.getChildCount();

        if (total > 0){
            result = new Actor[total];

            for (int i = 0; i < total; i++)
                {
                result[i] = (Actor)candidates.getChild(i);
            }
        }

        return result;
    }

    public main.a.MenuScreen getGame()
    {return  game;}
    private  int   duration;
    public  int   getDuration()
    {return  duration;}

    private   int   angle;
    public  int   getAngle()
    {return  angle;}


     private int     radius;
    public  int   getRadius()
    {return  radius;}

     private int     team;
    public  int   getTeam()
    {return  team;}

    private  main.b.EntityList  targets;
    /**
     * Only removes the actor from this object's cached target list, so later findTargets calls
     * skip it until refreshTargets runs again.
     */
    protected  void   removeChild(Actor child)
    {targets.remove(child);}


    private   int   kind;
    public  int   getKind()
    {return kind;}
    public  void   setDuration(int num)
    {duration = num;}
    /**
     * Keeps the angle in 0..359, because Java's % keeps the sign of the dividend. For example, -90
     * % 360 is -90, and adding 360 gives 270.
     */
    public  void   setAngle(int num)
    {angle = num % 360;
    if(angle<0){
        angle+=360;
    }
    }
    public  void   setRadius(int num)
    {radius = num;}
    public  void   setTeam(int num)
    {team = num;}
    public  void   setKind(int num)
    {kind= num;}
    private main.a.MenuScreen game;

    }

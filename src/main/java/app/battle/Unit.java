/*
 * Animated effect unit whose size, anchors, image and frame list all come from the UnitTable
 * arrays indexed by kind. Each update it plays one animation tick and counts its remaining
 * lifetime down, then finishes itself. An optional wait delays both playback and drawing. Most
 * effects in this package extend it and add their hit logic in update.
 */
package app.battle;

import app.data.UnitTable;
import javax.microedition.lcdui.Graphics;

public class Unit extends Actor implements UnitTable
{
private main.b.Animator sprite;
    private int damage;
    private int remaining;
    private int wait;



    public void  update()
    {
        // While waiting, neither the animation nor the lifetime advances, and draw skips the
        // sprite as well.
        if (wait > 0) {wait--; return;}
        if (getSprite() != null)
        {
            if (getRemaining() > 0)
            {
                getSprite().advance(true);
                setRemaining(getRemaining() - 1);
            }
            else
            {
                // Lifetime is spent. finish(false) is the normal end of every effect, and Summoner
                // hooks it to apply its effect.
                finish(false);
            }
        }
    }


    public void  draw(Graphics g)
    {
        if (getSprite() != null && wait == 0)
        {

            getSprite().setX((getX() >> 10) - getGame().getX());
            getSprite().setY((getY() >> 10) - getGame().getY());
            getSprite().setZ(getZ() >> 10);
            getSprite().draw(g);
        }
    }



    public int   getDamage()
    {return damage;}

    public main.b.Animator getSprite()
    {return sprite;}

   public int getRemaining()
    {return   remaining;}

    public void  setDamage(int num)
    { damage =  num;}
    public void setSprite(main.b.Animator a)
    {sprite = a;}
    public void  setRemaining(int r)
    {remaining = r;}
    // the unit waits this many ticks before it plays
    public void  setWait(int ticks)
    {wait = ticks;}






    public  Unit(main.a.MenuScreen g, int kind)
    {
       super(g,kind);
    }
    /**
     * Also runs from the Actor constructor before this class's own constructor body. sprite has no
     * initializer, so the sprite created here is kept.
     */
    public void setKind(int kind)
    {
        super.setKind(kind);

        // Table values are in pixels and are shifted into the 1024-per-pixel fixed-point space.
        // The sprite anchors below are set unshifted.
        setAnchorX(anchors[kind][0] << 10);
        setAnchorY(anchors[kind][1] << 10);
        setWidth(sizes[kind][0] << 10);
        setHeight(sizes[kind][1] << 10);

        // On the first call a new Animator is created. Later kind changes reuse it and only swap
        // the image and frame size.
        if (getSprite() == null)
        {
            setSprite(new main.b.Animator(getGame().getEffectImage(kind),
                                       frameSizes[kind][0], frameSizes[kind][1]));
        }
        else
        {
            getSprite().setSource(getGame().getEffectImage(kind),
                          frameSizes[kind][0], frameSizes[kind][1]);
        }

        getSprite().setAnchorX(spriteAnchors[kind][0]);
        getSprite().setAnchorY(spriteAnchors[kind][1]);
        getSprite().setFrames(frames[kind]);
        // Lifetime defaults to one update per frame. Subclasses like Shooter override it after
        // construction.
        setRemaining(getSprite().getFrameCount());
    }
}

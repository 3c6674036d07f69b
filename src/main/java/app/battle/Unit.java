package app.battle;

import app.data.UnitTable;
import javax.microedition.lcdui.Graphics;

public class Unit extends Actor implements UnitTable
{
private main.b.Animator sprite;
    private int delay;
    private int remaining;



    public void  update()
    {
        if (getSprite() != null)
        {
            if (getRemaining() > 0)
            {
                getSprite().setLooping(true);
                setRemaining(getRemaining() - 1);
            }
            else
            {
                finish(false);
            }
        }
    }


    public void  draw(Graphics g)
    {
        if (getSprite() != null)
        {

            getSprite().setX((getX() >> 10) - getGame().getCameraX());
            getSprite().setY((getY() >> 10) - getGame().getCameraY());
            getSprite().setZ(getZ() >> 10);
            getSprite().draw(g);
        }
    }



    public int   getDelay()
    {return delay;}

    public main.b.Animator getSprite()
    {return sprite;}

   public int getRemaining()
    {return   remaining;}

    public void  setDelay(int num)
    { delay =  num;}
    public void setSprite(main.b.Animator a)
    {sprite = a;}
    public void  setRemaining(int r)
    {remaining = r;}






    public  Unit(main.a.MenuScreen g, int kind)
    {
       super(g,kind);
    }
    public void setKind(int kind)
    {
        super.setKind(kind);

        setOffsetX(offsets[kind][0] << 10);
        setOffsetY(offsets[kind][1] << 10);
        setWidth(sizes[kind][0] << 10);
        setHeight(sizes[kind][1] << 10);

        if (getSprite() == null)
        {
            setSprite(new main.b.Animator(getResources().getSprite(kind),
                                       spriteOffsets[kind][0], spriteOffsets[kind][1]));
        }
        else
        {
            getSprite().init(getResources().getSprite(kind),
                          spriteOffsets[kind][0], spriteOffsets[kind][1]);
        }

        getSprite().setOffsetX(labelOffsets[kind][0]);
        getSprite().setOffsetY(labelOffsets[kind][1]);
        getSprite().setFrames(frames[kind]);
        setRemaining(getSprite().getFrameCount());
    }
}

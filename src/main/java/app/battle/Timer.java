/*
 * Item drop that hops and lands. While airborne, its vertical speed drops each update until it
 * reaches the ground. On the ground, touching Hero.instance tries to add the item to GameState and
 * shows the result as a MessagePopup. Horizontal moves that hit the map are undone.
 */
package app.battle;

import game.item.ItemSprite;
import javax.microedition.lcdui.Graphics;

// 可拾取的掉落物品
public class Timer  extends Actor

{private int timer;
    private ItemSprite view;
    private boolean active;
    /**
     * Team 1 is used for the team comparison in Actor.findTargets. Starting at z 1 makes the first
     * update take the airborne path.
     */
    public  Timer(main.a.MenuScreen g, ItemSprite view)
    {
       super(g,1);
        this.view=view;
        setTeam(1);
        refreshTargets();
        setZ(1);
        timer = main.MathUtil.randomRange(8 << 10, 4 << 10);
        setWidth(16 << 10);
        setHeight(16 << 10);
        setAnchorX(8 << 10);
        setAnchorY(8 << 10);
        active = true;
    }


    public  void  update()
    {
        if (getZ() > 0)
        {
            // Works like gravity. The speed loses 512 fixed-point units per tick, turns negative,
            // and the drop falls until z is no longer above 0.
            timer -= 512;
            rise(timer);
        }
        else
        {
            if (getZ() < 0) {setZ(0);}
            // The active flag stops repeated add attempts and popups while the hero keeps standing
            // on a drop that did not fit. It resets once the hero steps off.
            if (collidesWith(Hero.instance))
            {
                if (active)
                {
                    String msg = main.GameState.addItem(view);

                    // When the inventory is full the item stays. Otherwise it finishes and stops
                    // drawing and colliding, so it cannot be picked up twice.
                    if (msg .equals( "背包已满")) active = false;
                    else{ finish(false);setVisible(false); setCollidable(false);}
                    main.b.Entity effect =  new MessagePopup( getGame(), msg);
                    effect.setPosition( getX(),  getY());
                    getGame().addEntity(effect);
                }
            }
            else active = true;
        }
    }


    public  void  draw(Graphics g)
    {
        view.setX((getX() >> 10) - getGame().getX());
        view.setY((getY() >> 10) - getGame().getY());
        view.setZ(getZ() >> 10);view.draw(g);

    }





    // 碰撞处理逻辑
    public void setX(int x)
    {
        // A move is applied, then reverted if the map reports any collision. setY below does the
        // same, so the drop slides along walls.
        int prevX =   super.getX();
        super.setX(x);
        if (getGame().getMap().collide(this) != 0) {super.setX(prevX);}
    }


    public void setY(int y)
    {
        int prevY =   super.getY();
        super.setY(y);
        if (getGame().getMap().collide(this) != 0) {super.setY(prevY);}
    }
}

/*
 * Floating text effect. It shows a message image centered on its position, lifts it 4 pixels per
 * update until it is 64 pixels up, then finishes itself.
 */
package app.battle;

import javax.microedition.lcdui.Graphics;

public class MessagePopup extends Actor
{
private main.b.Resources view;




    public MessagePopup(main.a.MenuScreen g,String message){
        super(g,0);
        view= new main.b.Resources(message);
        view.setAnchorX(view.getWidth() >> 1);
        view.setAnchorY(view.getHeight() >> 1);
    }



    public void update()
    {
        if (getZ() < (64 << 10))
        {
            rise(4 << 10);
        }
        else
        {finish(false);}
    }




    public void draw(Graphics g)
    {
        // Converts fixed-point world coordinates to pixels and subtracts the game's view offset.
        view.setX((getX() >> 10) - getGame().getX());
        view.setY((getY() >> 10) - getGame().getY());
        view.setZ(getZ() >> 10);
        view.draw(g);
    }

}

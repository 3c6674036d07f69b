/*
 * Adds one child entity to a fading panel and updates and paints it only while the panel is open
 * (state 1). The child runs after the panel's own step, so it is drawn over the panel's
 * background. The child may be null, in which case only the panel runs.
 */
package game.widget;

import javax.microedition.lcdui.Graphics;

import main.b.Entity;

public class ChildPanel extends FadePanel
{

    private Entity child;

    public ChildPanel(Entity child, int x, int y, int width, int height)
    {
        super(x, y, width, height);
        setChild(child);
    }

    public void update()
    {
        super.update();
        switch(getState())
        {
        default:
            break;

        case 1: 
            if(getChild() != null)
                getChild().update();
            break;
        }
    }

    public void paint(Graphics g1)
    {
        super.paint(g1);
        switch(getState())
        {
        default:
            break;

        case 1: 
            if(getChild() != null)
                getChild().paint(g1);
            break;
        }
    }

    public Entity getChild()
    {
        return child;
    }

    public void setChild(Entity child)
    {
        this.child = child;
    }
}

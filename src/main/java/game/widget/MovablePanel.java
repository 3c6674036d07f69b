/*
 * Wraps a text string in a Resources body used as the panel's child. It centres the body on the
 * panel by anchoring it at half its width and height.
 */
package game.widget;

import main.b.Resources;

public class MovablePanel extends ChildPanel
{

    public MovablePanel(String text, int x, int y, int width, int height)
    {
        super(new Resources(text), x, y, width, height);
        initLayout(text);
    }

    public Resources getBody()
    {
        return (Resources)super.getChild();
    }

    public void initLayout(String text)
    {
        getBody().setText(text);
        getBody().setPosition(getCenterX(), getCenterY());
        getBody().setAnchorX(getBody().getWidth() >> 1);
        getBody().setAnchorY(getBody().getHeight() >> 1);
    }
}

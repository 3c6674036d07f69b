package game.widget;

import main.b.Resources;

public class MovablePanel extends ChildPanel
{

    public MovablePanel(String s, int i, int j, int k, int l)
    {
        super(new Resources(s), i, j, k, l);
        initLayout(s);
    }

    public Resources getBody()
    {
        return (Resources)super.getChild();
    }

    public void initLayout(String s)
    {
        getBody().setText(s);
        getBody().setPosition(getCenterX(), getCenterY());
        getBody().setAnchorX(getBody().getWidth() >> 1);
        getBody().setAnchorY(getBody().getHeight() >> 1);
    }
}

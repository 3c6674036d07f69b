package game.widget;

public class HidingPanel extends MovablePanel
{

    private boolean hidden;

    public HidingPanel(String s, int i, int j, int k, int l)
    {
        super(s, i, j, k, l);
    }

    public void update()
    {
        super.update();
        switch(getState())
        {
        default:
            break;

        case 1: 
            if(hidden)
            {
                // scroll the text and wrap it around once it has left the panel
                getBody().moveAnchorX(1);
                if(getBody().getAnchorX() > getBody().getWidth())
                    getBody().setAnchorX(-getWidth());
            }
            break;
        }
    }

    public void initLayout(String s)
    {
        super.initLayout(s);
        if(getBody().getWidth() > getWidth() - 4)
        {
            hidden = true;
            getBody().setPosition(getX(), getCenterY());
            getBody().setAnchorX(-getWidth());
        }
    }
}

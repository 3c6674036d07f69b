/*
 * Keeps moving any text wider than the panel less 4 pixels. While the panel is open, each update
 * advances the body's anchor by one, and once the anchor passes the body width it wraps back to
 * minus the panel width.
 */
package game.widget;

public class HidingPanel extends MovablePanel
{

    /**
     * Must keep no initializer. initLayout sets this field during the superclass constructor, and
     * an initializer would run afterwards and reset it.
     */
    private boolean scrolling;

    public HidingPanel(String text, int x, int y, int width, int height)
    {
        super(text, x, y, width, height);
    }

    public void update()
    {
        super.update();
        switch(getState())
        {
        default:
            break;

        case 1: 
            if(scrolling)
            {
                // scroll the text and wrap it around once it has left the panel
                getBody().moveAnchorX(1);
                if(getBody().getAnchorX() > getBody().getWidth())
                    getBody().setAnchorX(-getWidth());
            }
            break;
        }
    }

    public void initLayout(String text)
    {
        super.initLayout(text);
        if(getBody().getWidth() > getWidth() - 4)
        {
            scrolling = true;
            getBody().setPosition(getX(), getCenterY());
            getBody().setAnchorX(-getWidth());
        }
    }
}

/*
 * Animates a shaded box through opening, open, closing and closed states. Opening grows the drawn
 * shade lines outward from the vertical centre by one step per update, closing shrinks them, and a
 * closed panel hides itself. A new panel starts in the opening state, because the constructor
 * never sets the state field and it defaults to 0. Only open() makes a closed panel visible again;
 * close() just starts the shrink. The static highlight sprite is shared by all panels and is moved
 * before each corner draw.
 */
package game.widget;

import javax.microedition.lcdui.Graphics;

import main.ImageLoader;
import main.b.Entity;
import main.gfx.FrameSprite;
import main.gfx.ShadedBox;

public class FadePanel extends ShadedBox
{

    public static final int STATE_OPENING = 0;
    public static final int STATE_OPEN = 1;
    public static final int STATE_CLOSING = 2;
    public static final int STATE_CLOSED = 3;
    public static final FrameSprite highlightSprite;
    private int state;
    private boolean sparkling;
    private int revealLines;
    private int stepX;
    private int stepY;
    private int revealWidth;

    public FadePanel(Entity entity)
    {
        this(entity.getX(), entity.getY(), entity.getWidth(), entity.getHeight());
    }

    public FadePanel(int x, int y, int width, int height)
    {
        super(x, y, width, height);
        revealWidth = 0;
        revealLines = 0;
        // Each update moves about an eighth of the way. A width of 100 gives a step of 12 toward a
        // half-width of 50, so the steps 12, 24, 36, 48 and 50 finish in five updates. A width
        // under 8 gives a step of 0.
        stepX = getWidth() >> 3;
        stepY = getHeight() >> 3;
        setLayer(4);
        setSparkling(true);
    }

    public void update()
    {
        switch(getState())
        {
        default:
            break;

        case 0:
            if(revealWidth < getWidth() >> 1)
                revealWidth = Math.min(revealWidth + stepX, getWidth() >> 1);
            if(revealLines < getShades().length)
                revealLines = Math.min(revealLines + stepY, getShades().length);
            // Both the horizontal and the vertical reveal must reach their limits before the panel
            // counts as open.
            if(revealWidth == getWidth() >> 1 && revealLines == getShades().length)
                setState(1);
            break;

        case 2:
            if(revealWidth > 0)
                revealWidth = Math.max(revealWidth - stepX, 0);
            if(revealLines > 0)
                revealLines = Math.max(revealLines - stepY, 0);
            if(revealWidth == 0 && revealLines == 0)
                setState(3);
            break;

        case 3:
            setVisible(false);
            break;
        }
    }

    public void paint(Graphics g1)
    {
        if(!isVisible())
            return;
        switch(getState())
        {
        default:
            break;

        case 0:
        case 1:
        case 2:
            int ai[] = getShades();
            // Line i is drawn i pixels below and i pixels above the centre in shade i, so
            // revealLines sets the half-height shown.
            for(int i = 0; i < revealLines; i++)
            {
                g1.setColor(ai[i]);
                g1.drawLine(getLeft(), getCenterY() + i, getRight() - 1, getCenterY() + i);
                g1.drawLine(getLeft(), getCenterY() - i, getRight() - 1, getCenterY() - i);
            }

            if(getState() == 1)
            {
                g1.setColor(0xac7604);
                g1.drawRect(getScreenX(), getScreenY(), getWidth() - 1, getHeight() - 1);
                g1.setColor(0);
                g1.drawRect(getScreenX() + 1, getScreenY() + 1, getWidth() - 3, getHeight() - 3);
            }
            // Corner highlights need at least five lines revealed. sourceX 0, 10, 20 and 30 pick
            // the strip frame drawn at the top-left, top-right, bottom-left and bottom-right
            // corner in turn.
            if(isSparkling() && revealLines >= 5)
            {
                highlightSprite.setPosition(getLeft(), getCenterY() - revealLines);
                highlightSprite.setSourceX(0);
                highlightSprite.paint(g1);
                highlightSprite.setPosition(getLeft() + getWidth() - 10, getCenterY() - revealLines);
                highlightSprite.setSourceX(10);
                highlightSprite.paint(g1);
                highlightSprite.setPosition(getLeft(), getCenterY() + revealLines - 10);
                highlightSprite.setSourceX(20);
                highlightSprite.paint(g1);
                highlightSprite.setPosition(getLeft() + getWidth() - 10, getCenterY() + revealLines - 10);
                highlightSprite.setSourceX(30);
                highlightSprite.paint(g1);
            }
            break;
        }
    }

    public void close()
    {
        setState(2);
    }

    public int getState()
    {
        return state;
    }

    public boolean isSparkling()
    {
        return sparkling;
    }

    public void open()
    {
        setVisible(true);
        setState(0);
    }

    public void setSparkling(boolean flag)
    {
        sparkling = flag;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    static 
    {
        highlightSprite = new FrameSprite(ImageLoader.load("/res/image/other/rect.png"), 10, 10);
    }
}

/*
 * Base class for the game's screens: a full-screen entity list holding panels, two button labels
 * along the bottom edge and a link to the screen shown after it. The state field runs from 0 to 3.
 * enter sets 0, and update moves to 1 once every child panel reports state 1. leave sets 2 and
 * calls leave on every child, update moves to 3 once no children remain, and in state 3 update
 * shows the next screen.
 */
package app.screen;

import game.widget.FadePanel;
import game.widget.MovablePanel;
import main.ImageLoader;
import main.b.Entity;
import main.b.EntityList;
import main.b.ImageSprite;
import main.a.GameCanvas;

public class Screen extends EntityList {
    public static final int STATE_START = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_CLOSING = 3;
    /**
     * Shared icon sprite, loaded once when the class is initialized.
     */
    public static final ImageSprite menuIcon = new ImageSprite(ImageLoader.load("/res/image/menu/icon.png"), 16, 16);
    private MovablePanel leftButtonLabel;
    private MovablePanel rightButtonLabel;
    private GameCanvas canvas;
    private Screen nextScreen;
    public int state;

    public Screen(GameCanvas g) {
        this.canvas = g;
        setPosition(0, 0);
        setSize(Entity.screenWidth, Entity.screenHeight);
    }

    public GameCanvas getCanvas() {
        return this.canvas;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

    // only panels are accepted as children of a screen
    public void addChild(Entity child) {
        if (child instanceof FadePanel) {
            super.addChild(child);
        }
    }

    public FadePanel getItem(int i) {
        // The cast relies on addChild admitting only FadePanel instances.
        return (FadePanel) super.getChild(i);
    }

    public void update() {
        super.update();
        switch (getState()) {
            case 0:
                int nums = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    if (getItem(i).getState() == 1) {
                        nums++;
                    }
                }
                // With no children this holds at once, so an empty screen starts running on its
                // first update.
                if (nums >= getChildCount()) {
                    setState(1);
                    break;
                }
                break;
            case 2:
                if (getChildCount() <= 0) {
                    setState(3);
                    break;
                }
                break;
            case 3:
                getCanvas().showScreen(getNextScreen());
                break;
        }
    }

    public void enter() {
        // Each button label takes half the screen width in a strip one font height plus 4 tall.
        // The screen then shrinks by that strip, so subclasses that lay out with getHeight stay
        // above it. Subclasses call this first so that setButtons finds the labels.
        leftButtonLabel = new MovablePanel("", 0, Entity.screenHeight - (Entity.FONT_HEIGHT + 4), Entity.screenWidth >> 1, Entity.FONT_HEIGHT + 4);
        rightButtonLabel = new MovablePanel("", Entity.screenWidth >> 1, Entity.screenHeight - (Entity.FONT_HEIGHT + 4), Entity.screenWidth >> 1, Entity.FONT_HEIGHT + 4);
        addChild(leftButtonLabel);
        addChild(rightButtonLabel);
        setSize(Entity.screenWidth, Entity.screenHeight - (Entity.FONT_HEIGHT + 4));
        setState(0);
    }

    public void leave() {
        setState(2);
        Entity[] itemList = getChildren();
        for (int i = 0; i < itemList.length; i++) {
            itemList[i].leave();
        }
    }

    /**
     * Returns this, so a screen can be built and linked in one expression.
     */
    public Screen setNextScreen(Screen nextScreen) {
        this.nextScreen = nextScreen;
        return this;
    }

    public Screen getNextScreen() {
        return this.nextScreen;
    }

    /**
     * Does nothing until enter has created the labels.
     */
    public void setButtons(String leftText, String rightText) {
        if (leftButtonLabel != null) {
            leftButtonLabel.initLayout(leftText);
        }
        if (rightButtonLabel != null) {
            rightButtonLabel.initLayout(rightText);
        }
    }
}

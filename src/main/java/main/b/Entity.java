/*
 * Base for every scene object and widget. It holds a position point (x, y), a height z, a size,
 * and an anchor that offsets the box from the point. The box edges, centre and content origin are
 * all derived from the point minus the anchor. update and draw do nothing here, and paint simply
 * calls draw. leave hides the object and finish deactivates it, which isAlive then reports.
 * Collision tests overlap of two boxes, and both objects must be collidable.
 */
package main.b;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// 场景中的一切对象：位置、大小、锚点、标志、碰撞与绘制
public class Entity {
	/**
	 * The screen size is fixed at 240 x 320.
	 */
	public static final int screenWidth = 240;
	public static final int screenHeight = 320;
	/**
	 * Measured once, from the default font, when the class loads.
	 */
	public static final int FONT_HEIGHT = Font.getDefaultFont().getHeight();

	/**
	 * z is a height above the ground; ImageSprite draws z pixels higher.
	 */
	private int x, y, z;
	private int width, height;
	/**
	 * Offset from the box's left/top to the position point; x = 100 with anchorX = 16 puts the
	 * left edge at 84.
	 */
	private int anchorX, anchorY;
	private int layer;
	private boolean visible = true;
	private boolean active = true;
	private boolean collidable = true;

	public Entity() {
	}

	public Entity(int x, int y, int width, int height, int layer) {
		setPosition(x, y);
		setSize(width, height);
		setLayer(layer);
	}

	public void update() {
	}

	// widgets paint, world objects draw: both end here
	public void paint(Graphics g) {
		draw(g);
	}

	public void draw(Graphics g) {
	}

	public void leave() {
		setVisible(false);
	}

	/**
	 * dropLoot is ignored here; the call only clears the active flag.
	 */
	public void finish(boolean dropLoot) {
		setActive(false);
	}

	/**
	 * Reads the same flag as isActive.
	 */
	public boolean isAlive() {
		return active;
	}

	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public void setX(int x) { this.x = x; }
	public void setY(int y) { this.y = y; }
	public void setZ(int z) { this.z = z; }

	// places without the checks a move makes
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void moveX(int dx) { setX(getX() + dx); }
	public void moveY(int dy) { setY(getY() + dy); }
	public void rise(int dz) { setZ(getZ() + dz); }

	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public void setWidth(int w) { width = w; }
	public void setHeight(int h) { height = h; }

	public void setSize(int w, int h) {
		setWidth(w);
		setHeight(h);
	}

	public int getAnchorX() { return anchorX; }
	public int getAnchorY() { return anchorY; }
	public void setAnchorX(int a) { anchorX = a; }
	public void setAnchorY(int a) { anchorY = a; }
	public void moveAnchorX(int d) { anchorX += d; }

	public int getLeft() { return getX() - anchorX; }
	public int getTop() { return getY() - anchorY; }
	public int getRight() { return getLeft() + width; }
	public int getBottom() { return getTop() + height; }
	/**
	 * Half the width rounds down, so a 15-wide box has its centre at left + 7.
	 */
	public int getCenterX() { return getLeft() + (width >> 1); }
	public int getCenterY() { return getTop() + (height >> 1); }
	/**
	 * Inverts getCenterX; with anchorX 16 and width 32, c = 100 gives x = 100, left = 84, centre =
	 * 100.
	 */
	public void setCenterX(int c) { setX(c + anchorX - (width >> 1)); }
	public void setCenterY(int c) { setY(c + anchorY - (height >> 1)); }
	/**
	 * Screen coordinates equal the box's left/top; no scrolling offset is applied here.
	 */
	public int getScreenX() { return getLeft(); }
	public int getScreenY() { return getTop(); }
	/**
	 * The content origin is 4 px inside the top-left corner; TextPanel draws its lines from here.
	 */
	public int getContentX() { return getLeft() + 4; }
	public int getContentY() { return getTop() + 4; }

	public void setLayer(int layer) { this.layer = layer; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean v) { visible = v; }
	public boolean isActive() { return active; }
	public void setActive(boolean a) { active = a; }
	public void setCollidable(boolean c) { collidable = c; }

	// the two boxes overlap
	public boolean collidesWith(Entity e) {
		// The comparisons are strict, so boxes that only touch do not collide; right = 10 against
		// left = 10 is no overlap. A null argument gives false.
		return e != null && collidable && e.collidable && getLeft() < e.getRight() && e.getLeft() < getRight()
				&& getTop() < e.getBottom() && e.getTop() < getBottom();
	}

	// the other's position lies inside this box
	public boolean contains(Entity e) {
		// Tests the other object's position point, not its box: the left and top edges are
		// inclusive, the right and bottom exclusive.
		return e != null && e.getX() >= getLeft() && e.getX() < getRight() && e.getY() >= getTop() && e.getY() < getBottom();
	}
}

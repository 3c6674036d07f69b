/*
 * Draws a fixed-size region of an image at its position, with the region's offset in the image set
 * separately.
 */
package main.b;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 一张图片或图片中的一块区域
public class Panel extends Entity {
	private Image image;
	private int sourceX, sourceY;

	public Panel(Image image) {
		this(image, image.getWidth(), image.getHeight());
	}

	public Panel(Image image, int width, int height) {
		this.image = image;
		setSize(width, height);
	}

	// x offset of the region in the image
	public void setSourceX(int x) {
		sourceX = x;
	}

	public void setSourceY(int y) {
		sourceY = y;
	}

	// lcdui anchor flags; 64 centres both ways
	public void setAnchor(int flags) {
		// HCENTER or 64 puts the anchor at half the width, RIGHT puts it at the full width, and
		// anything else puts it at 0. A 40-wide panel with RIGHT gets anchor x 40.
		setAnchorX((flags & (Graphics.HCENTER | 64)) != 0 ? getWidth() >> 1 : (flags & Graphics.RIGHT) != 0 ? getWidth() : 0);
		setAnchorY((flags & (Graphics.VCENTER | 64)) != 0 ? getHeight() >> 1 : (flags & Graphics.BOTTOM) != 0 ? getHeight() : 0);
	}

	public void draw(Graphics g) {
		g.drawRegion(image, sourceX, sourceY, getWidth(), getHeight(), 0, getLeft(), getTop(), Graphics.TOP | Graphics.LEFT);
	}
}

/*
 * Draws one frame from a sheet of equal-sized frames at the box's left/top, lifted by z. The frame
 * is chosen by row and column, either set directly or from a linear index. An animation steps the
 * column every 4 updates. A clip width can narrow the drawn part.
 */
package main.b;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 从等大小帧的图片中取一帧绘制
public class ImageSprite extends Entity {
	private Image image;
	private int frameWidth, frameHeight, columns;
	private int row, column;
	/**
	 * -1 means the full frame width is drawn.
	 */
	private int clipWidth = -1;
	private int animation, animStep;

	public ImageSprite(Image image, int frameWidth, int frameHeight) {
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		// A partial column at the right edge of the sheet is ignored.
		columns = image.getWidth() / frameWidth;
		setSize(frameWidth, frameHeight);
	}

	public Image getImage() {
		return image;
	}

	public void setFrame(int index) {
		// With 4 columns, index 6 gives column 2, row 1.
		column = index % columns;
		row = index / columns;
	}

	public void setFrameRow(int row) {
		this.row = row;
	}

	public void setFrameColumn(int column) {
		this.column = column;
	}

	public void setClipWidth(int width) {
		clipWidth = width;
	}

	// cycle through this many frames of the row
	public void setAnimation(int frames) {
		animation = frames;
		animStep = 0;
	}

	public void update() {
		// A count of 0 or 1 leaves the column as it was set.
		if (animation > 1) {
			// Each frame is held for 4 updates; with 3 frames animStep runs 0..11 and column =
			// animStep / 4 gives 0, 1, 2.
			animStep = (animStep + 1) % (animation * 4);
			column = animStep / 4;
		}
	}

	public void draw(Graphics g) {
		// The clip is capped at the frame width; a width of 0 draws nothing.
		int w = clipWidth >= 0 ? Math.min(clipWidth, frameWidth) : frameWidth;
		if (w > 0) {
			// y is reduced by z, so a raised object draws higher on screen.
			g.drawRegion(image, column * frameWidth, row * frameHeight, w, frameHeight, 0, getLeft(), getTop() - getZ(),
					Graphics.TOP | Graphics.LEFT);
		}
	}
}

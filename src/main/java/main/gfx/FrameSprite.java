/*
 * A Panel with a given width and height, adding no behaviour of its own.
 */
package main.gfx;

import javax.microedition.lcdui.Image;

import main.b.Panel;

// 从一排等宽小图中取一块（setSourceX 取横向像素偏移）
public class FrameSprite extends Panel {
	public FrameSprite(Image image, int width, int height) {
		super(image, width, height);
	}
}

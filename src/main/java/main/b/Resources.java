/*
 * Draws one line of text in a chosen colour, sized to the text's width in the default font.
 */
package main.b;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// 单行文字标签
public class Resources extends Entity {
	private String text;
	private int color = 0xffffff;

	public Resources(String text) {
		setText(text);
	}

	public void setText(String text) {
		this.text = text;
		setSize(Font.getDefaultFont().stringWidth(text), FONT_HEIGHT);
	}

	// colours the label by the item's rarity
	public void setColors(int[] colors) {
		// Only the first entry of the array is used.
		color = colors[0];
	}

	public void draw(Graphics g) {
		g.setColor(color);
		g.drawString(text, getLeft(), getTop() - getZ(), Graphics.TOP | Graphics.LEFT);
	}
}

/*
 * Lays out rows of text 24 pixels high from the top of a containing box, each row centred across
 * the box.
 */
package main.b;

import javax.microedition.lcdui.Graphics;

// 在面板中纵向排列的文字行
public class ItemGrid extends Entity {
	private static final int ROW_HEIGHT = 24;
	private String[] items;
	private Entity box;

	public ItemGrid(String[] items, Entity box) {
		this.items = items;
		this.box = box;
	}

	public void setItems(String[] items) {
		this.items = items;
	}

	public void setItem(String item, int i) {
		items[i] = item;
	}

	// x of entry i
	public int getItemX(int i) {
		return box.getContentX();
	}

	// y of entry i
	public int getItemY(int i) {
		return box.getContentY() + i * ROW_HEIGHT;
	}

	public void paint(Graphics g) {
		g.setColor(0xffffff);
		for (int i = 0; i < items.length; i++) {
			// Centres the text in its row, so a 16-pixel font sits (24 - 16) / 2 = 4 pixels below
			// the row top.
			g.drawString(items[i], box.getCenterX(), getItemY(i) + ((ROW_HEIGHT - FONT_HEIGHT) >> 1),
					Graphics.TOP | Graphics.HCENTER);
		}
	}
}

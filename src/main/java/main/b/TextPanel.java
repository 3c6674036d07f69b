/*
 * Wraps text into lines that fit the box's width minus 8, using the default font, and shows as
 * many lines per page as fit the box's height. Characters are revealed gradually: each update adds
 * to a shown count, and paint spends that count across the page's lines. nextPage moves on a page
 * and restarts the reveal.
 */
package main.b;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import main.GameState;

// 在面板中自动换行、分页并逐字显示的文字
public class TextPanel extends Entity {
	private Entity box;
	private String[] lines;
	private int page, shown;

	public TextPanel(String text, Entity box) {
		this.box = box;
		setText(text);
	}

	public void setText(String text) {
		Font font = Font.getDefaultFont();
		int width = box.getWidth() - 8;
		Vector v = new Vector();
		int start = 0;
		for (int i = 1; i <= text.length(); i++) {
			// Measures chars start..i inclusive; if that is too wide, the line ends before char i
			// and char i starts the next line. Empty text produces no lines.
			if (i == text.length() || font.substringWidth(text, start, i + 1 - start) > width) {
				v.addElement(text.substring(start, i));
				start = i;
			}
		}
		lines = new String[v.size()];
		v.copyInto(lines);
		page = 0;
		shown = 0;
	}

	private int linesPerPage() {
		// At least one line per page even for a short box; a box 88 high with a 16 px font gives
		// (88 - 8) / 16 = 5.
		return Math.max(1, (box.getHeight() - 8) / FONT_HEIGHT);
	}

	public boolean isFinished() {
		// With 12 lines and 5 per page, page 0 gives 5 >= 12 (not finished) and page 2 gives 15 >=
		// 12 (finished).
		return (page + 1) * linesPerPage() >= lines.length;
	}

	public void nextPage() {
		if (!isFinished()) {
			page++;
			shown = 0;
		}
	}

	// 对话速度: 1 (飞速) reveals five characters a tick, 5 (慢速) one
	public void update() {
		shown += 6 - GameState.speed;
	}

	public void paint(Graphics g) {
		g.setColor(0xffffff);
		// left is the character budget across the page; the line where it runs out is cut short,
		// and later lines are not drawn.
		int left = shown;
		for (int i = 0; i < linesPerPage() && left > 0; i++) {
			int n = page * linesPerPage() + i;
			if (n >= lines.length) {
				break;
			}
			String s = lines[n].length() > left ? lines[n].substring(0, left) : lines[n];
			left -= s.length();
			g.drawString(s, box.getContentX(), box.getContentY() + i * FONT_HEIGHT, Graphics.TOP | Graphics.LEFT);
		}
	}
}

package main;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// 绘制文字、光标、箭头和数字
public class Draw {
	private static final int[] NUMBER_COLORS = { 0xffffff, 0xffff40, 0xff3030 };

	public static void drawText(Graphics g, String text, int x, int y, int anchor, int color) {
		g.setColor(color);
		g.drawString(text, x, y, anchor);
	}

	// a blinking triangle pointing right from x, centred on y
	public static void drawCursor(Graphics g, int x, int y) {
		g.setColor(Main_Midlet.frameCount % 8 < 4 ? 0xffff00 : 0xff8000);
		g.fillTriangle(x, y - 5, x, y + 5, x + 8, y);
	}

	// dir 0 up, 1 down, 2 left, 3 right, inside a 14 x 10 box at x, y
	public static void drawArrow(Graphics g, int x, int y, int dir) {
		g.setColor(0xffffff);
		switch (dir) {
		case 0:
			g.fillTriangle(x, y + 10, x + 14, y + 10, x + 7, y);
			break;
		case 1:
			g.fillTriangle(x, y, x + 14, y, x + 7, y + 10);
			break;
		case 2:
			g.fillTriangle(x + 10, y - 2, x + 10, y + 12, x, y + 5);
			break;
		default:
			g.fillTriangle(x, y - 2, x, y + 12, x + 10, y + 5);
		}
	}

	// style 0 plain, 1 a hit, 2 a critical hit; anchor may hold VCENTER
	public static void drawNumber(Graphics g, int value, int style, int x, int y, int anchor) {
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, style == 2 ? Font.SIZE_LARGE : Font.SIZE_MEDIUM);
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= font.getHeight() >> 1;
			anchor = anchor & ~Graphics.VCENTER | Graphics.TOP;
		}
		g.setFont(font);
		g.setColor(0);
		g.drawString(String.valueOf(value), x + 1, y + 1, anchor);
		g.setColor(NUMBER_COLORS[style]);
		g.drawString(String.valueOf(value), x, y, anchor);
		g.setFont(Font.getDefaultFont());
	}
}

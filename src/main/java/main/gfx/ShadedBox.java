package main.gfx;

import main.GameState;
import main.b.Entity;

// 由中心向外逐行着色的方框，颜色取自设置中的背景色彩
public class ShadedBox extends Entity {
	// 蓝色, 金色, 橙色, 红色, 绿色, 紫色, 银色
	private static final int[] THEMES = { 0x2050c0, 0xc0a020, 0xd07020, 0xb02020, 0x20a040, 0x8030b0, 0x9098a8 };
	private int[] shades;

	public ShadedBox(int x, int y, int width, int height) {
		setPosition(x, y);
		setSize(width, height);
		int base = THEMES[GameState.color];
		shades = new int[Math.max(1, height >> 1)];
		for (int i = 0; i < shades.length; i++) {
			// darker in the middle, the theme colour at the edge
			int f = 128 + 128 * i / shades.length;
			shades[i] = ((base >> 16 & 255) * f >> 8) << 16 | ((base >> 8 & 255) * f >> 8) << 8 | (base & 255) * f >> 8;
		}
	}

	public int[] getShades() {
		return shades;
	}

	public void leave() {
		close();
	}

	public void close() {
		setVisible(false);
	}
}

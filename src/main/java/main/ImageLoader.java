/*
 * Loads images from resources, turning a missing file's IOException into an unchecked
 * RuntimeException, and cuts a sheet into equal-sized frames.
 */
package main;

import java.io.IOException;

import javax.microedition.lcdui.Image;

// 读取图片资源
public class ImageLoader {
	public static Image load(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			throw new RuntimeException("missing image " + path);
		}
	}

	// cuts prefix.png into frames of fw x fh, row by row
	public static Image[] loadFrames(String prefix, int fw, int fh) {
		Image sheet = load(prefix + ".png");
		int columns = sheet.getWidth() / fw;
		// Partial columns or rows are dropped; a 100x40 sheet with 32x16 frames gives 3 x 2 = 6
		// frames.
		Image[] frames = new Image[columns * (sheet.getHeight() / fh)];
		for (int i = 0; i < frames.length; i++) {
			// Frame i comes from column i % columns and row i / columns; with 3 columns, frame 4
			// is at (32, 16).
			frames[i] = Image.createImage(sheet, i % columns * fw, i / columns * fh, fw, fh, 0);
		}
		return frames;
	}
}

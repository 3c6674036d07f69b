package main.b;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 播放帧序列的动画：每次 advance 前进一步，行号为朝向
public class Animator extends Entity {
	private Image image;
	private int frameWidth, frameHeight;
	private byte[] frames;
	private int step;
	private boolean fresh;
	private int facing;

	public Animator(Image src, int frameWidth, int frameHeight) {
		setSource(src, frameWidth, frameHeight);
	}

	public void setSource(Image src, int frameWidth, int frameHeight) {
		image = src;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		setSize(frameWidth, frameHeight);
	}

	public void setFrames(byte[] sequence) {
		frames = sequence;
		step = 0;
		fresh = true;
	}

	// called once a tick: the first tick shows step 0, then one step further; a loop wraps round
	public void advance(boolean loop) {
		// The first tick after setFrames keeps step 0, so the first frame shows for a full tick.
		if (fresh) {
			fresh = false;
		} else if (step < frames.length - 1) {
			step++;
		} else if (loop) {
			step = 0;
		}
	}

	public void setFacing(int facing) {
		this.facing = facing;
	}

	public int getFrameCount() {
		return frames.length;
	}

	// the step of the sequence shown now
	public int getStep() {
		return step;
	}

	public boolean isAnimDone() {
		// True right away for a one-frame sequence.
		return step == frames.length - 1;
	}

	public Image getImage() {
		return image;
	}

	public void draw(Graphics g) {
		// Column is the sequence's frame number, row the facing, and the image is lifted by z.
		// Example: frame 3, facing 2, 32 × 48 frames reads from (96, 96).
		g.drawRegion(image, frames[step] * frameWidth, facing * frameHeight, frameWidth, frameHeight, 0,
				getLeft(), getTop() - getZ(), Graphics.TOP | Graphics.LEFT);
	}
}

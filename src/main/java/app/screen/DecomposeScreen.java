/*
 * Runs an item breakdown screen. The player moves a cursor over a 10 by 4 grid and confirms a slot
 * whose first stat is above zero. That starts a burst of 30 particles around the preview area.
 * When the burst ends, the item's stats are turned into gold and three material counts in
 * GameState.resources, and the slot is emptied. phase moves from 0 (choosing) to 1 (animating) to
 * 2 (done). enter must run before paint, because it creates the regions, the preview sprite and
 * the grid positions.
 */
package app.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.item.ItemSprite;
import game.widget.FadePanel;
import main.Draw;
import main.GameState;
import main.ImageLoader;
import main.MathUtil;
import main.b.Entity;
import main.a.GameCanvas;

public class DecomposeScreen extends app.screen.Screen {
	private final String title;
	/**
	 * 0 while choosing, 1 while particles fly, and 2 once the payout has been made in update.
	 */
	private int phase;
	/**
	 * progress, angles, speeds and targetDistances are parallel arrays of 30 particles; progress
	 * is the distance from the centre, and speed grows by one each frame, so particles accelerate.
	 */
	private int[] progress;
	private int[] angles;
	private int[] speeds;
	private int[] targetDistances;
	/**
	 * Counts phase 1 updates; after 36 increments the next update pays out, so the animation spans
	 * 37 updates.
	 */
	private int frame;
	/**
	 * Index into items; the arrow keys wrap it over gridCols * gridRows slots.
	 */
	private int selected;
	private ItemSprite[] items;
	private final int gridCols;
	private final int gridRows;
	private ItemSprite previewItem;
	private Image leftImage;
	private Image rightImage;
	private FadePanel titleRegion;
	private FadePanel topRegion;
	private FadePanel bottomRegion;

	public DecomposeScreen(GameCanvas gameCanvas, ItemSprite[] items) {
		super(gameCanvas);
		this.title = "物品分解";
		this.gridCols = 10;
		this.gridRows = 4;
		this.items = items;
		reset();
	}

	public void update() {
		super.update();
		switch (phase) {
		case 1:
			// particles fly outward; each one restarts once it reaches its distance
			for (int i = 0; i < 30; i++) {
				if (this.progress[i] < this.targetDistances[i]) {
					progress[i] += this.speeds[i];
					speeds[i]++;
				} else {
					this.resetParticle(i);
				}
			}
			if (frame < 36) {
				frame++;
				break;
			}
			this.phase = 2;

			this.getCanvas().showScreen(this.getNextScreen());
			this.getCanvas().showScreen(
					new TextPopup(this.getCanvas(), "分解完成"));
			int[] battleStats = items[this.selected].getStats();
			// Gold is (stats[1] + 1) * 5, so a stats[1] of 2 yields 15.
			int goldEarned = (battleStats[1] + 1) * 5;
			// For example, stats[3] = 1 and stats[4] = 2 give (2 + 3) * 2 = 10; the three random
			// shares below always add up to exactly that amount, because the third takes whatever
			// is left.
			int materialAmount = (battleStats[3] + 1 + battleStats[4] + 1) * 2;
			int materialType1 = MathUtil.random(materialAmount);
			int remaining = materialAmount - materialType1;
			int materialType2 = MathUtil.random(remaining);
			int materialType3 = remaining - materialType2;
			GameState.resources[0] += goldEarned;
			GameState.resources[1] += materialType1;
			GameState.resources[2] += materialType2;
			GameState.resources[3] += materialType3;
			// A zero first stat marks the slot as empty: paint stops drawing it and onFire refuses
			// it.
			items[this.selected].getStats()[0] = 0;
			break;
		}
	}

	public void paint(Graphics g) {
		super.paint(g);
		switch (getState()) {
		case 1:
			Draw.drawText(g, "物品分解", Entity.screenWidth >> 1, 6, 17, GameState.textColor);
			g.drawImage(leftImage, topRegion.getCenterX() - 30, topRegion.getCenterY(), 17);
			g.drawImage(rightImage, topRegion.getCenterX() + 30, topRegion.getCenterY(), 17);
			// Each frame the preview copies the selected item's stats and sits at the centre of
			// topRegion.
			if (items[selected] != null) {
				previewItem.setStats(items[selected].getStats());
				previewItem.setX(topRegion.getCenterX());
				previewItem.setY(topRegion.getCenterY());
			}
			// The grid is hidden once the payout has happened.
			if (phase != 2) {
				for (int i = 0; i < items.length; i++) {
					if (items[i].getStats()[0] > 0) {
						items[i].paint(g);
					}
				}
			}
			if (previewItem != null) {
				previewItem.paint(g);
			}
			Draw.drawCursor(g, items[this.selected].getX(),
					items[this.selected].getY());
			if (phase == 1) {
				g.setColor(16777215);
				for (int i = 0; i < 30; i++) {
					// The offset is progress times the trig value, shifted right by 10 (divided by
					// 1024); the -2 centres each 4 by 4 dot on its point.
					g.fillArc(
							(topRegion.getCenterX()) - 2
									+ (progress[i] * MathUtil
											.cos(this.angles[i]) >> 10),
							(topRegion.getCenterY()) - 2
									+ (progress[i] * MathUtil
											.sin(this.angles[i]) >> 10), 4, 4,
							0, 360);
				}
			}
			break;
		}
	}

	public void leave() {
		super.leave();
		leftImage = null;
		rightImage = null;
	}

	public void reset() {
		progress = new int[30];
		angles = new int[30];
		speeds = new int[30];
		targetDistances = new int[30];
		frame = 0;
		for (int i = 0; i < 30; i++) {
			resetParticle(i);
		}
		selected = 0;
		phase = 0;
	}

	/**
	 * Left and right move the cursor only in phase 0, so it cannot change during the animation.
	 */
	public void keyPressed(int keyCode) {
		switch (keyCode) {
		case 16:
		case 16384:
			if (phase == 0) {
				if (this.selected > 0) {
					this.selected--;
					break;
				} else {
					selected = (gridCols * gridRows) - 1;
				}
			}
			break;
		case 32:
		case 32768:
		case 131072:
			onFire();
			break;
		case 64:
		case 65536:
			if (phase == 0) {
				if (selected < (gridCols * gridRows) - 1) {
					selected++;
					break;
				} else {
					selected = 0;
				}
			}
			break;
		case 262144:
			getCanvas().showScreen(getNextScreen());
			break;
		}
	}

	/**
	 * In phase 0, confirming an empty slot leaves the screen and shows a popup instead of starting
	 * the animation.
	 */
	public void onFire() {
		switch (this.phase) {
		case 0:
			if (items[this.selected].getStats()[0] > 0) {
				this.phase = 1;
			} else {
				getCanvas().showScreen(getNextScreen());
				getCanvas().showScreen(new TextPopup(getCanvas(), "没有可分解的装备"));
			}
			break;
		case 2:
			resetParticle(MathUtil.randomRange(10, 20));
			break;
		}
	}

	public void enter() {
		super.enter();
		leftImage = ImageLoader.load("/res/image/a0.png");
		rightImage = ImageLoader.load("/res/image/a1.png");
		addChild(titleRegion = new FadePanel(0, 0, Entity.screenWidth, 32));
		addChild(topRegion = new FadePanel(0, 32, Entity.screenWidth, Entity.screenHeight - 154));
		addChild(bottomRegion = new FadePanel(0, Entity.screenHeight - 122, Entity.screenWidth,
				100));
		// Cells are width/(cols+1) by height/(rows+1); slot 13 sits at column 4, row 2, i.e. (x +
		// 4w, y + 2h), leaving a one-cell margin.
		int w = this.bottomRegion.getWidth() / (gridCols + 1);
		int h = this.bottomRegion.getHeight() / (gridRows + 1);
		for (int i = 0; i < items.length; i++) {
			items[i].setPosition(
					this.bottomRegion.getX()
							+ ((i % gridCols + 1) * w),
					this.bottomRegion.getY()
							+ ((i / gridCols + 1) * h));
		}
		previewItem = new ItemSprite(0, 0);
		setButtons("分解", "返回");
	}

	public void resetParticle(int i) {
		progress[i] = 0;
		// Each particle restarts at the centre, with a target distance from 100 upward and an
		// angle that is a multiple of 10 degrees.
		targetDistances[i] = 100 + MathUtil.random(50);
		angles[i] = MathUtil.random(36) * 10;
		speeds[i] = 2 + MathUtil.random(12);
	}

}

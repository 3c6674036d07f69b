/*
 * Shows three tabs of fixed help text, with a blinking pair of icons beside the tab title. Left
 * and right switch tabs and reset the scroll. Holding up or down sets a flag on key press and
 * clears it on release. update calls scroll on every frame, which moves the view 4 px while a flag
 * is set. paint draws only the lines that fall inside a clipped content area.
 */
package app.screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.widget.FadePanel;
import main.Draw;
import main.GameState;
import main.Main_Midlet;
import main.b.Entity;
import main.a.GameCanvas;

public class HelpScreen extends app.screen.Screen {
	/**
	 * One line array per tab, indexed by currentTab just like tabTitles.
	 */
	private final String[][] pageTexts;
	private int currentTab;
	private final String[] tabTitles;
	/**
	 * Line count times 20, used as the lower scroll limit; it is recomputed whenever the tab
	 * changes.
	 */
	private int contentHeight;
	private boolean scrollUp;
	private boolean scrollDown;
	private FadePanel[] regions;
	private Image[] tabIcons;

	public HelpScreen(GameCanvas canvas) {
		super(canvas);
		this.tabTitles = new String[] { "剧 情 简 介", "系 统 介 绍", "操 作 说 明" };
		this.pageTexts = new String[][] { { "无边无际的宇宙中，", "蕴涵着无数的神秘，", "在这些神秘中最令", "人着迷也最受造物",
				"主喜爱的，是一个", "叫绯红星辰的时空", "中一个叫做菲德利", "丝的大陆。", "故事的开始，是因", "为这片美丽富饶的",
				"大陆上诞生了一个", "名叫绛月的种族，", "不知道是神的恩赐", "还是造物主的喜好", "这些类人的生物很",
				"快的就发展出了他", "们的文明并成为了", "大陆的主人。渐渐", "的他们发现了水晶", "的秘密，并开始摸", "索，研究它神奇的",
				"力量。因为水晶的", "力量，这个种族的", "人变的强壮，并拥", "有了各种各样奇特", "的能力。整个大陆", "展现出一派奇幻的", "绛月风采。", "而我们主角的探险",
				"之路也由此开始…" }, { "村庄系统 - 装备", "    在村庄中可以购", "    买一些基本的人", "    物装备。", "村庄系统 - 买卖",
				"    交易买卖游戏中", "    的各种类型物品。", "村庄系统 - 合成", "    可以将不同的矿", "    石合成新的物品。", "村庄系统 - 分解",
				"    可以拆分各种有", "    颜色的装备得到", "    各种矿石。", "村庄系统 - 任务", "    通过和NPC对话", "    可以接受任务，",
				"    以及交付任务", "属性系统 - 主属性", "    通过成长来自由", "    分配基本属性", "属性系统 - 附属性",
				"    通过装备各种不", "    同的武器装备来", "    增加自身的属性", "属性系统 - 技能", "    通过使用技能的",
				"    次数获得技能经", "    验提升技能等级", "属性系统 - 天赋", "    每次升级都能获",
				"    得一点天赋点数", "    使用天赋点数来", "    增强自己的技能", "    或者能力", "装备系统 - 种类", "    共分为短剑、长剑、",
				"    宽剑、重剑、圆盾、", "    方盾、头盔、铠甲、", "    胫甲、护肩、手套、", "    鞋子、护符、手镯、",
				"    戒指、耳环,十二种", "装备系统 - 品质", "    共分为普通、精致、", "    稀有、史诗、传说、", "    逆天，六种。分别",
				"    分别由白色、绿色、", "    蓝色、紫色、橙色、", "    黄色来表示", "战斗系统 - 攻击", "    通过提升能力和", "    装备不同的武器",
				"    来提高伤害", "战斗系统 - 技能", "    使用各种技能来", "    攻击敌人或者加", "    强自己" }, { "菜单画面：", "    数字键0", "    调出购买菜单",
				"    方向键/2468", "    -移动光标", "    确定键/左软键", "    -选择和确认", "    右软键", "    -返回和取消",
				"战斗画面：", "    方向键上/2", "    -向上移动", "    方向键下/8", "    -向下移动", "    方向键左/4",
				"    -向左移动", "    方向键右/6", "    -向右移动", "    数字键1和3", "    -释放技能", "    数字键7和9",
				"    -切换技能", "    确定键/数字键5", "    -普通攻击", "    *键和#键", "    使用血瓶和蓝瓶", "    左软键",
				"    -调查和对话", "    右软键", "    -调出菜单", "道具画面", "    数字键0", "    -丢弃装备", "商店画面",
				"    左右方向键", "    -切换买和卖", "重新开始以后", "记录会被重置" } };
		contentHeight = this.pageTexts[this.currentTab].length * 20;
	}

	public void update() {
		super.update();
		scroll();
	}

	public void paint(Graphics g) {
		super.paint(g);
		int i;
		int searchTime;
		int baseY;
		switch (getState()) {
		case 1:
			// i and searchTime are reused as scratch values: here they hold the centre x and the
			// title y.
			Draw.drawText(g, tabTitles[currentTab], (i = Entity.screenWidth >> 1), searchTime = 6, 17, GameState.textColor);
			// When frameCount % 12 is 7 to 11, the icons sit 68 px either side of the centre,
			// otherwise 72 px, so they pulse every 6 frames.
			if (Main_Midlet.frameCount % 12 > 6) {
				g.drawImage(this.tabIcons[0], i -= 68, baseY = (searchTime + 2), 20);
				g.drawImage(this.tabIcons[1], i + 136, baseY, 20);
			} else {
				g.drawImage(this.tabIcons[0], i -= 72, baseY = (searchTime + 2), 20);
				g.drawImage(this.tabIcons[1], i + 144, baseY, 20);
			}
			g.setClip(8, 36, Entity.screenWidth - 16, Entity.screenHeight - 72);
			g.setColor(16777215);
			for (i = 0; i < pageTexts[currentTab].length; i++) {
				// Each line's y is 32 + i * 25 minus the scroll. Lines at y 8 or above are
				// skipped. The loop stops at the first line at or past height + 24, since every
				// later line lies lower.
				if ((searchTime = (baseY = 32 + i * 25) - this.getScrollY()) > 8) {
					if (searchTime >= this.getHeight() + 24) {
						break;
					}
					g.drawString(pageTexts[currentTab][i], 48, searchTime + 2, 20);
				}
			}
			break;
		}
	}

	public void leave() {
		super.leave();
		int i = 0;
		while (i < tabIcons.length) {
			tabIcons[i] = null;
			i++;
		}
	}

	public void keyPressed(int keyCode) {
		switch (keyCode) {
		case 4:
		case 4096:
			scrollUp = true;
			break;
		case 16:
		case 16384:
			// Changing tab returns to the top and drops held scroll flags, so the new page does
			// not keep moving.
			if (this.currentTab > 0) {
				currentTab--;
				this.setScrollY(0);
				scrollDown = scrollUp = false;
				contentHeight = this.pageTexts[this.currentTab].length * 20;
				break;
			}
			break;
		case 64:
		case 65536:
			if (this.currentTab < 2) {
				currentTab++;
				this.setScrollY(0);
				scrollDown = scrollUp = false;
				contentHeight = this.pageTexts[this.currentTab].length * 20;
				break;
			}
			break;
		case 256:
		case 8192:
			scrollDown = true;
			break;
		case 262144:
			getCanvas().showScreen(null);
			break;
		}
	}

	public void keyReleased(int i) {
		switch (i) {
		case 4:
		case 4096:
			this.scrollUp = false;
			return;
		case 256:
		case 8192:
			this.scrollDown = false;
			return;
		}
	}

	/**
	 * Left empty, because held keys are handled by the scroll flags rather than by repeats.
	 */
	public void keyRepeated(int i) {
	}

	public void scroll() {
		if (scrollUp && this.getScrollY() > 0) {
			this.scrollBy(-4);
		}
		// The lower limit is contentHeight - height + 320; for 30 lines and a height of 320,
		// scrolling stops at 600.
		if (scrollDown && this.getScrollY() < this.contentHeight - this.getHeight() + 320) {
			this.scrollBy(4);
		}
	}

	public void enter() {
		super.enter();
		this.tabIcons = new Image[2];
		// If loading fails, the trace is printed and the icon slots stay null.
		try {
			tabIcons[0] = Image.createImage("/res/image/a0.png");
			tabIcons[1] = Image.createImage("/res/image/a1.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		regions = new FadePanel[2];
		this.addChild(this.regions[0] = new FadePanel(0, 0, this.getWidth(), 32));
		this.addChild(this.regions[1] = new FadePanel(0, 32, this.getWidth(), this.getHeight() - 32));
		setButtons("", "返回");
	}
}

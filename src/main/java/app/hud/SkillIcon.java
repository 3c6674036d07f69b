/*
 * A 16 by 16 skill icon cut from a shared sheet at the skill's index, drawn as a progress icon:
 * the plain frame at level zero, otherwise two stacked rows that show the level against that
 * skill's maximum.
 */
package app.hud;

import app.data.SkillData;

import javax.microedition.lcdui.Graphics;

import main.ImageLoader;
import main.MathUtil;
import main.b.ImageSprite;

public class SkillIcon extends ImageSprite implements SkillData {
   public static final ImageSprite skillIcon;
   private int skillLevel;
   private int skillIndex;

   public SkillIcon(final int index) {
      super(SkillIcon.skillIcon.getImage(), 16, 16);
      this.setSkillIndex(index);
   }

   @Override
   public void draw(final Graphics graphics) {
      // The clip is reset first because an earlier draw may have left it narrower.
      this.setClipWidth(16);
      if (this.getSkillLevel() <= 0) {
         super.draw(graphics);
      } else {
         // variant 1 in full, then variant 0 clipped to the level's share of the maximum
         this.setFrameRow(1);
         super.draw(graphics);
         this.setFrameRow(0);
         // Level 3 of a maximum of 6 shows 8 pixels of row 0.
         this.setClipWidth(MathUtil.scale(this.getSkillLevel(), SkillData.skillMaxLevel[this.getSkillIndex()], 16));
         super.draw(graphics);
      }
   }

   public int getSkillLevel() {
      return this.skillLevel;
   }

   public String getSkillName() {
      return SkillData.names[this.getSkillIndex()];
   }

   public int getSkillIndex() {
      return this.skillIndex;
   }

   public void setSkillLevel(final int level) {
      this.skillLevel = level;
   }

   public void setSkillIndex(final int index) {
      this.skillIndex = index;
      // The frame column follows the skill index.
      this.setFrame(this.skillIndex);
   }

   static {
      skillIcon = new ImageSprite(ImageLoader.load("/res/image/skill.png"), 16, 16);
   }
}

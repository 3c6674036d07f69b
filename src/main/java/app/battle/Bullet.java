package app.battle;

import javax.microedition.lcdui.Graphics;

import main.Draw;
import main.MathUtil;
import main.a.MenuScreen;

public class Bullet extends Actor {
   private int frame;
   private int range = MathUtil.randomRange(8192, 4096);
   private int angle2;

   public Bullet(final MenuScreen game, final int kind) {
      super(game, kind);
      this.angle2 = MathUtil.random(2048) - 1024;
   }

   @Override
   public void update() {

   this.rise(this.range);
   this.range -= 1024;
   this.moveX(this.angle2);
      if (this.getZ() < 0) {
         this.setActive(false);
      }
   }

   @Override
   public void draw(final Graphics graphics) {
      Draw.drawNumber(graphics, this.frame, this.getKind(), (this.getX() >> 10) - this.getGame().getX(), (this.getY() - this.getZ() >> 10) - this.getGame().getY(), 3);
   }

   public int getFrame() {
      return this.frame;
   }

   public void setFrame(final int frame) {
      this.frame = frame;
   }

   @Override
   public void setKind(int kind) {
      super.setKind(kind);
   }
}

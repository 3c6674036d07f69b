/*
 * A sprite-animated fighter driven by a five-state machine (0 idle, 1 walk, 2 attack, 3 hurt, 4
 * death), where each state normally shows the frame row of the same index. The start methods
 * decide which transitions are allowed; the update handlers advance the animation and move on when
 * it ends, and death ends by setting the finished flag. Positions are fixed point with ten
 * fractional bits, shifted down to pixels before the camera offset is subtracted. Every move is
 * checked against the map and undone on collision, and a hitbox is kept in front of the combatant
 * along its angle.
 */
package app.battle;

import javax.microedition.lcdui.Graphics;

import app.data.SpriteData;
import main.GameState;
import main.MathUtil;
import main.a.MenuScreen;
import main.b.Animator;
import main.b.Entity;

public class Combatant extends Actor implements SpriteData {
   /**
    * Read by update to pick the per-state handler.
    */
   private int state;
   /**
    * Row of frames given to the view; the start methods set it to the same number as the state.
    */
   private int frameIndex;
   private int facing;
   /**
    * Set by startWalk and cleared after one walk step, so walking continues only while startWalk
    * is called every update.
    */
   private boolean moving;
   private Animator view;
   private byte[][] frames;
   /**
    * Area placed radius2 ahead of the combatant along its angle; QuestNpc uses it to find what an
    * attack reaches and whether a target is in reach.
    */
   private Entity hitbox;
   private int maxHp;
   private int hp;
   private int minDamage;
   private int maxDamage;
   private int defense;
   private int dodge;
   /**
    * Distance of the hitbox centre from the combatant in fixed point; the constructor sets 16384,
    * which is 16 pixels.
    */
   private int radius2;
   private int mp;
   private int maxMp;
   private int armour;
   private int walkDelay;
   private int attackDelay;
   private int deathDelay;
   /**
    * Set when the death animation ends.
    */
   private boolean finished;

   public Combatant(final MenuScreen game, final int kind, final int x, final int y) {
      super(game, kind);
      // The superclass setters are used here, skipping the map-collision check and hitbox
      // placement of this class's overrides.
      super.setX(x);
      super.setY(y);
      this.setRadius2(16384);
   }

   /**
    * Clamped to maxHp: 90 of 100 healed by 30 gives 100.
    */
   public void heal(final int amount) {
      this.setHp(Math.min(this.getMaxHp(), this.getHp() + amount));
   }

   @Override
   public void update() {
      // Nothing updates or draws until setKind has created the view.
      if (this.getView() != null) {
         switch (this.getState()) {
            case 0:
               this.updateIdle();
               break;
            case 1:
               this.updateWalk();
               break;
            case 2:
               this.updateAttack();
               break;
            case 3:
               this.updateHurt();
               break;
            case 4:
               this.updateDeath();
            default:
         }

      }
   }

   @Override
   public void draw(final Graphics graphics) {
      if (this.getView() != null) {
         this.getView().setX((this.getX() >> 10) - this.getGame().getX());
         this.getView().setY((this.getY() >> 10) - this.getGame().getY());
         this.getView().setZ(this.getZ() >> 10);
         // In debug mode 1 a filled ellipse 16 by 12 pixels is drawn centred on the view's
         // position, beneath the sprite.
         if (GameState.debugMode == 1) {
            graphics.setColor(0);
            graphics.fillArc(this.getView().getX() - 8, this.getView().getY() - 6, 16, 12, 0, 360);
         }

         this.getView().draw(graphics);
      }
   }

   /**
    * Allowed only from idle or walk, so an attack cannot restart itself or interrupt hurt or
    * death; targets are refreshed as it begins.
    */
   public void startAttack() {
      switch (this.getState()) {
         case 0:
         case 1:
            this.setFrameIndex(2);
            this.setState(2);
            this.refreshTargets();
         default:
      }
   }

   /**
    * Any living state can go to death; a call while already in state 4 does nothing.
    */
   public void startDeath() {
      switch (this.getState()) {
         case 0:
         case 1:
         case 2:
         case 3:
            this.setFrameIndex(4);
            this.setState(4);
         default:
      }
   }

   /**
    * Hurt restarts even from hurt, but never leaves death.
    */
   public void startHurt() {
      switch (this.getState()) {
         case 0:
         case 1:
         case 2:
         case 3:
            this.setFrameIndex(3);
            this.setState(3);
         default:
      }
   }

   /**
    * The state changes only from idle, but the moving flag is set in every state; only the walk
    * handler reads it.
    */
   public void startWalk() {
       switch (this.getState()) {
            case 0:
               this.setFrameIndex(1);
               this.setState(1);
            default:
       }

       this.setMoving(true);
   }

   /**
    * Unconditional, used when an animation ends and also by AI code every tick.
    */
   public void startIdle() {
      this.setFrameIndex(0);
      this.setState(0);
   }

   public int getFacing() {
      return this.facing;
   }

   public int getFrameIndex() {
      return this.frameIndex;
   }

   public byte[][] getFrames() {
      return this.frames;
   }

   public Animator getView() {
      return this.view;
   }

   public int getState() {
      return this.state;
   }

   public int getDefense() {
      return this.defense;
   }

   public int getMaxDamage() {
      return this.maxDamage;
   }

   public int getMinDamage() {
      return this.minDamage;
   }

   public int getDodge() {
      return this.dodge;
   }

   public Entity getHitbox() {
      return this.hitbox;
   }

   public int getRadius2() {
      return this.radius2;
   }

   public int getAttackDelay() {
      return this.attackDelay;
   }

   public int getWalkDelay() {
      return this.walkDelay;
   }

   public int getArmour() {
      return this.armour;
   }

   public int getDeathDelay() {
      return this.deathDelay;
   }

   public int getHp() {
      return this.hp;
   }

   public int getMp() {
      return this.mp;
   }

   public int getMaxHp() {
      return this.maxHp;
   }

   public int getMaxMp() {
      return this.maxMp;
   }

   public boolean isFinished() {
      return this.finished;
   }

   public boolean isMoving() {
      return this.moving;
   }

   /**
    * Reads ten columns of statsTable for this kind in the order of the setters below; with
    * resetCurrent false, current hp and mp keep their values even if they are above the new
    * maxima.
    */
   public void loadStats(final boolean resetCurrent) {
      this.setMaxHp(statsTable[this.getKind()][0]);
      this.setMaxMp(statsTable[this.getKind()][1]);
      this.setMinDamage(statsTable[this.getKind()][2]);
      this.setMaxDamage(statsTable[this.getKind()][3]);
      this.setDefense(statsTable[this.getKind()][4]);
      this.setDodge(statsTable[this.getKind()][5]);
      this.setArmour(statsTable[this.getKind()][6]);
      this.setWalkDelay(statsTable[this.getKind()][7]);
      this.setAttackDelay(statsTable[this.getKind()][8]);
      this.setDeathDelay(statsTable[this.getKind()][9]);
      if (resetCurrent) {
         this.setHp(statsTable[this.getKind()][0]);
         this.setMp(statsTable[this.getKind()][1]);
      }

   }

   /**
    * advance(false) plays the attack once; when it has finished the combatant returns to idle.
    */
   protected void updateAttack() {
      this.getView().advance(false);
      if (this.getView().isAnimDone()) {
         this.startIdle();
      }

   }

   protected void updateDeath() {
      this.getView().advance(false);
      if (this.getView().isAnimDone()) {
         this.setFinished(true);
      }

   }

   /**
    * When the hurt animation ends, hp decides between idle and death; at exactly 0 hp the
    * combatant dies.
    */
   protected void updateHurt() {
      this.getView().advance(false);
      if (this.getView().isAnimDone()) {
         if (this.getHp() > 0) {
            this.startIdle();
         } else {
            this.startDeath();
         }
      }

   }

   /**
    * Moves one step of length radius along the angle, then clears moving; if no startWalk came
    * since the last step, the next update returns to idle.
    */
   protected void updateWalk() {
      if (this.isMoving()) {
         if (this.getRadius() != 0) {
            this.moveX(this.getRadius() * MathUtil.cos(this.getAngle()) >> 10);
            this.moveY(this.getRadius() * MathUtil.sin(this.getAngle()) >> 10);
         }

         this.getView().advance(true);
         this.setMoving(false);
      } else {
         this.startIdle();
      }

   }

   /**
    * The idle animation loops.
    */
   protected void updateIdle() {
      this.getView().advance(true);
   }

   public void setFinished(final boolean finished) {
      this.finished = finished;
   }

   public void setMoving(final boolean moving) {
      this.moving = moving;
   }

   /**
    * Sets a 16 by 16 pixel body anchored at its centre, then per-kind parts. The hitbox and view
    * are created only on the first call; later calls keep the first kind's hitbox size but give
    * the view the new kind's image and frame size. setFrames must come after the view exists,
    * since it pushes frame row 0 to it.
    */
   @Override
   public void setKind(final int kind) {
      super.setKind(kind);
      this.setAnchorX(8192);
      this.setAnchorY(8192);
      this.setWidth(16384);
      this.setHeight(16384);
      if (this.hitbox == null) {
         this.hitbox = new Entity();
         this.hitbox.setSize(hitboxSizes[kind][0] << 10, hitboxSizes[kind][1] << 10);
         this.hitbox.setAnchorX(this.hitbox.getWidth() >> 1);
         this.hitbox.setAnchorY(this.hitbox.getHeight() >> 1);
      }

      if (this.view == null) {
         this.setView(new Animator(this.getGame().getCharacterImage(kind), frameSizes[kind][0], frameSizes[kind][1]));
      } else {
         this.view.setSource(this.getGame().getCharacterImage(kind), frameSizes[kind][0], frameSizes[kind][1]);
      }

      this.view.setAnchorX(spriteAnchors[kind][0]);
      this.view.setAnchorY(spriteAnchors[kind][1]);
      this.setFrames(frameTable[kind]);
      this.setRadius(walkSteps[kind]);
   }

   /**
    * Angles on a multiple of 90 index facingTable directly, so 180 gives entry 2; other angles are
    * rounded to the nearest quadrant, and only when a view exists.
    */
   public void setAngle2(final int angle) {
      this.setAngle(angle);
      if (angle % 90 == 0) {
         this.facing = facingTable[this.getAngle() / 90];
         if (this.getView() != null) {
            this.getView().setFacing(this.getFacing());
         }
      } else if (this.getView() != null) {
         // shift by 45 degrees and wrap into 0..359 before picking the quadrant
         int shifted = (angle + 45) % 360;
         // Java's remainder keeps the dividend's sign: -100 becomes -55 and is wrapped to 305,
         // quadrant 3.
         if (shifted < 0) {
            shifted = 360 + shifted;
         }

         // For example 100 becomes 145 and picks entry 1; 30 becomes 75 and picks entry 0.
         this.facing = facingTable[shifted / 90];
         this.getView().setFacing(this.getFacing());
      }

   }

   /**
    * Keeps facing and angle in step by taking the angle from facingAngles.
    */
   public void setFacing(final int facing) {
      this.facing = facing;
      this.setAngle(facingAngles[this.getFacing()]);
      if (this.getView() != null) {
         this.getView().setFacing(this.getFacing());
      }

   }

   /**
    * Needs frames to be set; the chosen row is pushed to the view so the animation switches at
    * once.
    */
   public void setFrameIndex(final int frameIndex) {
      this.frameIndex = frameIndex;
      if (this.getView() != null) {
         this.getView().setFrames(this.getFrames()[this.getFrameIndex()]);
      }

   }

   public void setFrames(final byte[][] frames) {
      this.frames = frames;
      this.setFrameIndex(0);
   }

   public void setView(final Animator view) {
      this.view = view;
   }

   public void setState(final int state) {
      this.state = state;
   }

   public void setDefense(final int defense) {
      this.defense = defense;
   }

   public void setMaxDamage(final int maxDamage) {
      this.maxDamage = maxDamage;
   }

   public void setMinDamage(final int minDamage) {
      this.minDamage = minDamage;
   }

   public void setDodge(final int dodge) {
      this.dodge = dodge;
   }

   public void setRadius2(final int radius2) {
      this.radius2 = radius2;
   }

   public void setAttackDelay(final int attackDelay) {
      this.attackDelay = attackDelay;
   }

   public void setWalkDelay(final int walkDelay) {
      this.walkDelay = walkDelay;
   }

   public void setArmour(final int armour) {
      this.armour = armour;
   }

   public void setDeathDelay(final int deathDelay) {
      this.deathDelay = deathDelay;
   }

   public void setHp(final int hp) {
      this.hp = hp;
   }

   public void setMaxHp(final int maxHp) {
      this.maxHp = maxHp;
   }

   public void setMp(final int mp) {
      this.mp = mp;
   }

   public void setMaxMp(final int maxMp) {
      this.maxMp = maxMp;
   }

   /**
    * Moves, asks the map whether this now collides and if so restores the old x; the hitbox is
    * then placed from the final position, radius2 along the angle.
    */
   @Override
   public void setX(final int x) {
      final int previousX = super.getX();
      super.setX(x);
      if (this.getGame().getMap().collide(this) != 0) {
         super.setX(previousX);
      }

      if (this.getHitbox() != null) {
         this.getHitbox().setX(this.getX() + (this.getRadius2() * MathUtil.cos(this.getAngle()) >> 10));
         this.getHitbox().setY(this.getY() + (this.getRadius2() * MathUtil.sin(this.getAngle()) >> 10));
      }

   }

   /**
    * Same as setX for the y axis; the hitbox is updated on both axes because either move shifts
    * it.
    */
   @Override
   public void setY(final int y) {
      final int previousY = super.getY();
      super.setY(y);
      if (this.getGame().getMap().collide(this) != 0) {
         super.setY(previousY);
      }

      if (this.getHitbox() != null) {
         this.getHitbox().setX(this.getX() + (this.getRadius2() * MathUtil.cos(this.getAngle()) >> 10));
         this.getHitbox().setY(this.getY() + (this.getRadius2() * MathUtil.sin(this.getAngle()) >> 10));
      }

   }

   /**
    * Clamped at zero: 5 hp hit for 8 gives 0.
    */
   public void takeDamage(final int damage) {
      this.setHp(Math.max(0, this.getHp() - damage));
   }
}

/*
 * A non-player combatant with wandering and chasing AI, quest bookkeeping and rewards. Each update
 * centres its detection area on it, runs the base state machine, counts down the wait timer and,
 * once the inherited duration has run out, looks for a target and runs the AI mode step. Modes go
 * from wandering (0 idle, 1 walk) to chasing (5) when a target is found and to attacking (2) once
 * the target is inside the hitbox. Dying advances the active quest counters in GameState, and
 * finishing the death animation disables the unit, may drop an item and grants the hero
 * experience.
 */
package app.battle;

import javax.microedition.lcdui.Graphics;

import app.data.SpeechData;
import app.data.TaskData;
import game.item.ItemSprite;
import main.GameState;
import main.ImageLoader;
import main.MathUtil;
import main.a.MenuScreen;
import main.b.EntityList;
import main.b.Entity;
import main.b.ImageSprite;

public class QuestNpc extends Combatant implements TaskData, SpeechData {
   /**
    * Shared icon sheet drawn above kind 24, with its frame following the quest state.
    */
   public static final ImageSprite speakIcon;
   /**
    * Cleared for kinds 21 to 26, which then stand facing direction 1 and only speak.
    */
   private boolean aiEnabled = true;
   private boolean questFlag;
   /**
    * Updates left before wandering picks a new action; clamped at zero each update.
    */
   private int waitTime;
   /**
    * AI mode: 0 idle, 1 wander, 2 attack, 5 chase.
    */
   private int mode;
   /**
    * Enemy being chased; set by findTarget and cleared when it leaves the detection area.
    */
   private Actor target;
   private Entity detectArea;
   /**
    * Updates to wait between attacks while the target stays in reach.
    */
   private int attackCooldown;

   public QuestNpc(final MenuScreen game, final int kind, final int x, final int y) {
      super(game, kind, x, y);
      this.setTeam(1);
      switch (kind) {
         case 21:
         case 22:
         case 23:
         case 24:
         case 25:
         case 26:
            this.aiEnabled = false;
            this.setFacing(1);
         default:
      }
   }

   @Override
   public void update() {
      if (this.detectArea != null) {
         // Keeps the detection area centred on the unit for the targeting checks below.
         this.detectArea.setPosition(this.getX(), this.getY());
      }

      super.update();
      this.setWaitTime(Math.max(0, this.getWaitTime() - 1));
      // While a duration is pending, the AI is paused for that many updates.
      if (this.getDuration() > 0) {
         this.setDuration(this.getDuration() - 1);
      } else {
         // Only kinds below 20 with autoTarget set look for enemies on their own.
         if (TaskData.autoTarget[this.getKind()] == 1 && this.getKind() < 20) {
            this.findTarget();
         }

         // Kind 18 skips the mode machine and only restarts its idle cycle each time the wait
         // ends.
         if (this.getKind() == 18) {
            this.updateWait();
         } else {
            this.updateMode();
         }
      }

   }

   @Override
   public void draw(final Graphics graphics) {
      super.draw(graphics);
      // The bar is the body width in pixels, centred above the unit; the fill is inset 2 pixels on
      // each side and its width scales hp against maxHp over the remaining width.
      if (GameState.hpBarTimer > 0 && (this.getKind() > 0 && this.getKind() <= 19)) {
         final int barWidth = this.getWidth() >> 10;
         final int height = this.getHeight() >> 10;
         final int barX = (this.getX() >> 10) - this.getGame().getX() - (barWidth >> 1);
         final int barY = (this.getY() >> 10) - this.getGame().getY() - height;
         graphics.setColor(10357518);
         graphics.fillRect(barX, barY, barWidth, 4);
         graphics.setColor(16160377);
         graphics.fillRect(barX + 2, barY + 1, MathUtil.scale(this.getHp(), this.getMaxHp(), barWidth - 4), 2);
      }

      if (this.getKind() == 24) {
         QuestNpc.speakIcon.setFrame(GameState.questState);
         QuestNpc.speakIcon.setPosition((this.getX() >> 10) - this.getGame().getX(), (this.getY() >> 10) - 32 - this.getGame().getY());
         QuestNpc.speakIcon.draw(graphics);
      }

   }

   @Override
   public void startDeath() {
      // Guard so a second death request does not count the kill twice.
      if (this.getState() == 4) {
         return;
      }
      super.startDeath();
      // Progress only moves while questState is 1; reaching the goal sets it to 2 and resets the
      // count.
      switch (GameState.questIndex) {
         case 1:
            if (GameState.questState == 1) {
               if (this.getKind() == 1) {
                  ++GameState.questCount;
               }

               // Any death during this quest shows 20 minus the count, even when the kind does not
               // match; with 17 counted the popup shows 3.
               if (GameState.questCount == 20) {
                  GameState.questState = 2;
                  GameState.questCount = 0;
                  Entity popup = new MessagePopup(this.getGame(), "\u4efb\u52a1\u5b8c\u6210");
                  popup.setPosition(this.getX(), this.getY());
                  this.getGame().addEntity(popup);
               } else if (GameState.questCount < 20) {
                  final Entity remainingPopup = new MessagePopup(this.getGame(), "\u5269\u4f59" + (20 - GameState.questCount) + "\u53ea");
                  remainingPopup.setPosition(this.getX(), this.getY());
                  this.getGame().addEntity(remainingPopup);
               }
            }
            break;
         case 2:
            // Quests 2, 4, 5 and 6 each need one kill of a single kind (14, 15, 16, 17); only
            // quest 2 shows a popup.
            if (GameState.questState == 1) {
               if (this.getKind() == 14) {
                  ++GameState.questCount;
               }

               if (GameState.questCount == 1) {
                  GameState.questState = 2;
                  GameState.questCount = 0;
                  final Entity popup = new MessagePopup(this.getGame(), "\u4efb\u52a1\u5b8c\u6210");
                  popup.setPosition(this.getX(), this.getY());
                  this.getGame().addEntity(popup);
               }
            }
            break;
         case 3:
            // Quest 3 counts kind-9 deaths up to 30, with the same remaining-count popup as quest
            // 1.
            if (GameState.questState == 1) {
               if (this.getKind() == 9) {
                  ++GameState.questCount;
               }

               if (GameState.questCount == 30) {
                  GameState.questState = 2;
                  GameState.questCount = 0;
                  final Entity popup = new MessagePopup(this.getGame(), "\u4efb\u52a1\u5b8c\u6210");
                  popup.setPosition(this.getX(), this.getY());
                  this.getGame().addEntity(popup);
               } else if (GameState.questCount < 30) {
                  final Entity remainingPopup = new MessagePopup(this.getGame(), "\u5269\u4f59" + (30 - GameState.questCount) + "\u53ea");
                  remainingPopup.setPosition(this.getX(), this.getY());
                  this.getGame().addEntity(remainingPopup);
               }
            }
            break;
         case 4:
            if (GameState.questState == 1) {
               if (this.getKind() == 15) {
                  ++GameState.questCount;
               }

               if (GameState.questCount == 1) {
                  GameState.questState = 2;
                  GameState.questCount = 0;
               }
            }
            break;
         case 5:
            if (GameState.questState == 1) {
               if (this.getKind() == 16) {
                  ++GameState.questCount;
               }

               if (GameState.questCount == 1) {
                  GameState.questState = 2;
                  GameState.questCount = 0;
               }
            }
            break;
         case 6:
            if (GameState.questState == 1) {
               if (this.getKind() == 17) {
                  ++GameState.questCount;
               }

               if (GameState.questCount == 1) {
                  GameState.questState = 2;
                  GameState.questCount = 0;
               }
            }
         default:
      }

   }

   @Override
   public void startHurt() {
      // hp is checked after the hurt state starts; when damage is applied after this call, as in
      // onHit, death comes instead from updateHurt once the hurt animation ends.
      super.startHurt();
      if (this.getHp() <= 0) {
         this.startDeath();
      }

   }

   /**
    * Mode 5 is the chase mode.
    */
   public void startAlert() {
      this.setMode(5);
   }

   public void onArrive() {
   }

   protected void onHit(final Actor actor) {
      if (actor instanceof Combatant) {
         final Combatant target = (Combatant) actor;
         // Targets already on frame row 4, the death row, are skipped.
         if (target.getFrameIndex() != 4) {
            target.startHurt();
            final Bullet bullet = new Bullet(this.getGame(), 1);
            bullet.setPosition(actor.getX(), actor.getY());
            // Damage is a random value from minDamage toward maxDamage, less the target's armour.
            bullet.setDamage(this.getMinDamage() + MathUtil.random(this.getMaxDamage() - this.getMinDamage()) - target.getArmour());
            // Floored at 1 so armour never cancels a hit: a raw -3 becomes 1.
            bullet.setDamage(MathUtil.max(1, bullet.getDamage()));
            this.getGame().addEntity(bullet);
            final Entity effect = new Unit(this.getGame(), 0);
            effect.setPosition(target.getX(), target.getY());
            this.getGame().addEntity(effect);
            target.takeDamage(bullet.getDamage());
            this.removeChild(target);
         }
      }

   }

   protected void trySpawnDrop() {
      // A random roll is compared with a threshold raised by a fifth of baseStats[4]; with that
      // stat at 50 the threshold gains 10.
      if (MathUtil.randomRange(0, 100) <= MathUtil.randomRange(10, 30) + GameState.baseStats[4] / 5) {
         // Fields 6 to 9 stay zero; the bounds of fields 3 and 4 grow with kind modulo 6, so kind
         // 8 gives 22 and 6.
         final int[] itemData = new int[10];
         itemData[0] = 1 + MathUtil.random(12);
         itemData[1] = MathUtil.random(7);
         itemData[2] = 1;
         itemData[3] = MathUtil.random(this.getKind() % 6 + 20);
         itemData[4] = MathUtil.random(this.getKind() % 6 + 4);
         itemData[5] = MathUtil.random(10);
         // The item is wrapped in a Timer entity placed where the unit died.
         final Timer drop = new Timer(this.getGame(), new ItemSprite(itemData));
         drop.setPosition(this.getX(), this.getY());
         this.getGame().addEntity(drop);
      }

   }

   /**
    * Kinds 21 to 26 other than 24 pick a random line from their own array; kind 24 takes the line
    * for the current quest index from the array of the current quest state; kind 20, and kind 24
    * when questState is outside 0 to 2, fall back to defaultLines; any other kind gets an empty
    * string.
    */
   public String getSpeech() {
      switch (this.getKind()) {
         case 20:
            break;
         case 21:
            return kind21Lines[MathUtil.random(kind21Lines.length)];
         case 22:
            return kind22Lines[MathUtil.random(kind22Lines.length)];
         case 23:
            return kind23Lines[MathUtil.random(kind23Lines.length)];
         case 24:
            if (GameState.questState == 0) {
               return stage0Lines[GameState.questIndex];
            }
            if (GameState.questState == 1) {
               return stage1Lines[GameState.questIndex];
            }
            if (GameState.questState == 2) {
               return stage2Lines[GameState.questIndex];
            }
            break;
         case 25:
            return kind25Lines[MathUtil.random(kind25Lines.length)];
         case 26:
            return kind26Lines[MathUtil.random(kind26Lines.length)];
         default:
            return "";
      }

      return defaultLines[MathUtil.random(defaultLines.length)];
   }

   public int getWaitTime() {
      return this.waitTime;
   }

   public int getMode() {
      return this.mode;
   }

   protected void updateMode() {
      // Does nothing while AI is disabled.
      if (this.aiEnabled) {
         switch (this.getMode()) {
            case 0:
               // Modes 0 and 1 share one wander choice: whenever the wait reaches zero, a 50
               // percent roll either walks in a random facing or stays idle, and the wait is
               // refilled.
               this.startIdle();
               if (this.target != null) {
                  this.startAlert();
               } else if (this.getWaitTime() <= 0) {
                  if (MathUtil.random(100) < 50) {
                     this.setMode(1);
                     this.setWaitTime(MathUtil.randomRange(30, 30));
                     this.setFacing(MathUtil.random(4));
                  } else {
                     this.setMode(0);
                     this.setWaitTime(MathUtil.randomRange(30, 30));
                  }
               }
               break;
            case 1:
               this.startWalk();
               if (this.target != null) {
                  this.startAlert();
               } else if (this.getWaitTime() <= 0) {
                  if (MathUtil.random(100) < 50) {
                     this.setMode(1);
                     this.setWaitTime(MathUtil.randomRange(30, 30));
                     this.setFacing(MathUtil.random(4));
                  } else {
                     this.setMode(0);
                     this.setWaitTime(MathUtil.randomRange(30, 30));
                  }
               }
               break;
            case 2:
               // In reach, the cooldown counts down and then an attack starts; out of reach the
               // unit goes back to chasing.
               if (this.getHitbox().contains(this.target)) {
                  if (this.attackCooldown > 0) {
                     --this.attackCooldown;
                  } else {
                     this.startAttack();
                     this.attackCooldown = MathUtil.randomRange(10, 10);
                  }
               } else {
                  this.startAlert();
               }
               break;
            case 5:
               // Each update turns toward the target, drops it once it leaves the detection area,
               // switches to attack mode when it is inside the hitbox, and otherwise keeps walking
               // one step along the new angle.
               if (this.target != null) {
                  this.setAngle2(MathUtil.angleBetween(this.getX(), this.getY(), this.target.getX(), this.target.getY()));
                  if (!this.detectArea.contains(this.target)) {
                     this.target = null;
                  } else if (this.getHitbox().contains(this.target)) {
                     this.setMode(2);
                  } else {
                     this.startWalk();
                  }
               } else {
                  // Without a target the unit returns to idle wandering.
                  this.startIdle();
                  this.setMode(0);
               }
            default:
         }

      }
   }

   protected void updateAttack() {
      super.updateAttack();
      // At view step 3 of the attack every actor inside the hitbox is passed to onHit.
      if (this.getView().getStep() == 3) {
         final Actor[] targets = this.findTargets(this.getHitbox());
         if (targets != null) {
            final int count = targets.length;

            for (int index = 0; index < count; ++index) {
               final Actor hitTarget = targets[index];
               this.onHit(hitTarget);
            }
         }
      }

   }

   protected void updateIdle() {
      // Kind 18 plays idle once instead of looping; at step 15 it jumps to a random spot around
      // the hero, within 50 pixels on each axis, and at step 20 it scatters 16 kind-7 bursts
      // within 32 pixels of itself.
      if (this.getKind() == 18) {
         if (this.getView().getStep() == 15) {
            final Entity hero = Hero.instance;
            this.setPosition(hero.getX() + (50 - MathUtil.random(100) << 10),
               hero.getY() + (50 - MathUtil.random(100) << 10));
         } else if (this.getView().getStep() == 20) {
            for (int index = 0; index < 16; ++index) {
               final int burstX = this.getX() + (32 - MathUtil.random(64) << 10);
               final int burstY = this.getY() + (32 - MathUtil.random(64) << 10);
               final BurstSkill burst = new BurstSkill(this.getGame(), 7);
               burst.setPosition(burstX, burstY);
               burst.setDamage(MathUtil.randomRange(this.getMinDamage(), this.getMaxDamage()));
               // Bursts are staggered: burst n waits 2n, so the last waits 30.
               burst.setWait(index * 2);
               this.getGame().addEntity(burst);
            }
         }

         this.getView().advance(false);
      } else {
         this.getView().advance(true);
      }

   }

   /**
    * Used only by kind 18: when the wait runs out the idle animation restarts, which repeats the
    * teleport and burst cycle.
    */
   private void updateWait() {
      if (this.getWaitTime() <= 0) {
         this.startIdle();
         this.setWaitTime(MathUtil.randomRange(30, 30));
      }

   }

   /**
    * Keeps an existing target; otherwise takes the first unit of another team inside the detection
    * area, or none.
    */
   protected void findTarget() {
      if (this.target == null) {
         final EntityList units = this.getGame().getUnits();
         int index = 0;

         for (int count = units.getChildCount(); index < count; ++index) {
            final Actor candidate = (Actor) units.getChild(index);
            if (this.getTeam() != candidate.getTeam() && this.detectArea.contains(candidate)) {
               this.target = candidate;
               return;
            }
         }

         this.target = null;
      }
   }

   @Override
   public void setFinished(final boolean finished) {
      super.setFinished(finished);
      // Finishing stops collisions and updates, tries a drop, rewards experience and spawns a
      // kind-5 effect; clearing the flag re-enables the unit.
      if (finished) {
         this.setCollidable(false);
         this.setActive(false);
         this.trySpawnDrop();
         // Base experience for the kind plus kind minus hero level, at least 1: base 5, kind 3,
         // level 10 gives -2, raised to 1.
         int reward = Math.max(1, TaskData.killExperience[this.getKind()] + (this.getKind() - GameState.level));
         Hero.instance.gainExperience(reward);
         System.out.println(reward);
         Entity effect = new Unit(this.getGame(), 5);
         effect.setPosition(this.getX(), this.getY());
         this.getGame().addEntity(effect);
      } else {
         this.setCollidable(true);
         this.setActive(true);
      }

   }

   public void setWaitTime(final int waitTime) {
      this.waitTime = waitTime;
   }

   public void setMode(final int mode) {
      this.mode = mode;
   }

   @Override
   public void setKind(final int kind) {
      super.setKind(kind);
      // Each call replaces the detection area with a new 128 by 128 pixel square (131072 in fixed
      // point), centred by its anchor.
      this.detectArea = new Entity();
      this.detectArea.setSize(131072, 131072);
      this.detectArea.setAnchorX(this.detectArea.getWidth() >> 1);
      this.detectArea.setAnchorY(this.detectArea.getHeight() >> 1);
   }

   @Override
   public void setFacing(int facing) {
      // Kind 18 ignores facing changes.
      if (this.getKind() != 18) {
         super.setFacing(facing);
      }

   }

   static {
      // Loaded once for the class; the 8,8 anchor centres each 16 pixel frame on its position.
      speakIcon = new ImageSprite(ImageLoader.load("/res/image/other/speak.png"), 16, 16);
      QuestNpc.speakIcon.setAnchorX(8);
      QuestNpc.speakIcon.setAnchorY(8);
   }
}

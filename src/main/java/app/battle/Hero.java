/*
 * Implements the player character on top of Combatant. Hit points, mana and position are mirrored
 * into main.GameState, and the hp/mp getters read them back from there, so GameState is the value
 * every other screen sees. Equipment and base stats are folded into combat numbers by
 * computeBonuses and loadStats. Melee hits land through updateAttack and onHit. The two skill
 * methods spend mana, set cooldowns and spawn Launcher, Shooter, Summoner, DrainSkill and other
 * effect objects, while update counts those cooldowns down. applyEffects turns overlap with a
 * QuestNpc into the matching dialog and menu screen chain.
 */
package app.battle;

import app.data.QuestRewards;
import app.data.SkillData;
import game.item.ItemSprite;
import app.screen.CraftScreen;
import app.screen.DecomposeScreen;
import app.screen.GameOverScreen;
import app.screen.HealEffect;
import app.screen.MessageScreen;
import app.screen.QuestMenu;
import app.screen.RecoveryMenu;
import app.screen.Screen;
import app.screen.ShopMenu;
import app.screen.TextPopup;

public class Hero extends Combatant
{
 /**
  * Set by the constructor so other objects, such as Timer pickups, can test collision against the
  * current hero without holding a reference. The most recently constructed Hero replaces it.
  */
 public  static  Hero instance;
    public static final byte ATTACK_CODE = 100;
    private int  bonus;
   public  int  getBonus()
    {return  bonus;}
    /**
     * Writes the clamped value stored by the superclass into GameState.hp. Because getHp is
     * overridden to read GameState, both must stay in step.
     */
    public void setHp(int num)
    {
        super.setHp(num);
        main.GameState.hp =   super.getHp();
    }

    public void setBonus(int  num)
    {bonus= num;}

  public void setMp(int s)
    {
        super.setMp(s);
        main.GameState.mana =     super.getMp();
    }

    /**
     * Finishing the hero always opens the game-over screen. Only finishing with true triggers it.
     */
    public void setFinished( boolean b)
    {
        super.setFinished(b);
        if(b){
            getGame().showScreen(new GameOverScreen(getGame()));}
    }



    /**
     * While bonus is positive, the base value is passed to MathUtil.proportion with 120 plus
     * upgrades[4] over 100, so the buff grows with that upgrade level. getMinDamage below applies
     * the same rule.
     */
    public int getMaxDamage()
    {
        if( getBonus() > 0)
        {
            return  main.MathUtil.proportion( 100 + main.GameState.upgrades[4] + 20, 100, super.getMaxDamage());
        }
        else
        {return  super.getMaxDamage();}
    }

    public int getMinDamage()
    {
        if(  getBonus() > 0)
        {
            return  main.MathUtil.proportion( 100 + main.GameState.upgrades[4] + 20, 100, super.getMinDamage());
        }
        else
        {return  super.getMinDamage();}
    }

    /**
     * An active bonus removes the walk delay. getArmour likewise drops to 0 while the bonus is
     * positive.
     */
    public int getWalkDelay()
    {
        if(  getBonus() > 0)
        {return 0;  }
        else{ return  super.getWalkDelay();}
    }


    /**
     * Reads GameState directly instead of the superclass field, so the value survives rebuilding
     * the Hero. The constructor clamps it against the new maximum.
     */
    public  int  getMp()
    {
        return  main.GameState.mana;
    }



    public  int  getHp()
    {
        return   main.GameState.hp;
    }




    public void setX(int x)
    {
        super.setX(x);
        main.GameState.playerX = getX();
    }


    public void setY(int y)
    {
        super.setY(y);
        main.GameState.playerY = getY();
    }


    public int getArmour()
    {
        if( getBonus() > 0)
        {return 0;
        }     else{ return  super.getArmour();}
    }
    /**
     * Order matters here. loadStats must set the maxima before the stored hp and mana from
     * GameState are clamped to them with Math.min.
     */
    public  Hero( main.a.MenuScreen g, int kind, int x, int y)
    {
        super(g,kind,x,y);
        instance = this;
        setTeam(0);
        // Fixed-point value. Positions and sizes in this code use 1024 units per pixel, so this is
        // 16 pixels.
        setRadius2(16 << 10);
        loadStats(false);
        setHp(  Math.min( main.GameState.hp, getMaxHp()) );
        setMp(Math.min( main.GameState.mana, getMaxMp()));
        System.out.println("" + super.getHp() + "   " +main.GameState.hp   );
    }


    /**
     * A popup is spawned only when GameState.addExperience returns the level-up message. Any other
     * return string is ignored.
     */
    public void gainExperience(int amount)
    {
        String msg = main.GameState.addExperience(amount);
        if (msg.equals("等级上升"))
        {
            main.b.Entity effect = new MessagePopup(getGame(), msg);
            effect.setPosition( getX(),  getY());
            getGame().addEntity(effect);
        }
    }



  /**
   * Damage is applied only on step 4 of the attack animation. It uses the cached target list, and
   * onHit removes each target from that list, so a target is not hit twice before the next
   * refresh.
   */
  protected void updateAttack()
  {
    super.updateAttack();
     if ( getView().getStep() == 4 )
    {
        Actor[] targets = findTargets( getHitbox() );
      if ( targets != null )
        {
        int length = targets.length;
        for ( int i = 0; i < length; i++ )
        {
          onHit( targets[ i ] );
        }
      }
    }
  }



  /**
   * While PaymentSender.started is true, the hit is ignored. Once more than 60000 ms have passed
   * since startTime, the flag is cleared, and damage applies again from the next call onward.
   * Death starts as soon as hp reaches 0 or below.
   */
  public void takeDamage(int amount)
    {
        if (main.PaymentSender.started ==false){
            super.takeDamage(amount);
            if (getHp()<=0){startDeath();}
        }
        else {
            if (System.currentTimeMillis() - main.PaymentSender.startTime >60000){ main.PaymentSender.started = false;}
        }
    }


    public void startHurt()
    {
        super.startHurt();
        if (getHp() <= 0) {startDeath();}
    }


   /**
    * Builds one damage number per Combatant target, shows it as a Bullet, spawns a kind-0 Unit
    * effect at the target, then removes the target from the cache, plays its hurt state and
    * applies the damage.
    */
   protected void onHit(Actor target)
    {
        if (target instanceof Combatant)
            {
                Combatant e = (Combatant)target;
                Bullet hit;
                // The dodge stat doubles as critical chance here. With dodge 3, random(10) values
                // below 3 give a critical hit, assuming random(10) spans 0 to 9.
                boolean crit = ((main.MathUtil.random(10) < getDodge()));
                hit = new Bullet(getGame(), (crit)? 2: 1);
                hit.setPosition(  target.getX(), target.getY());
                // Rolls between min and max damage, then subtracts the target's armour. For
                // example, min 5, max 9, a roll of 2 and armour 3 give 4. The next line floors the
                // result at 1.
                hit.setDamage(getMinDamage() + main.MathUtil.random(getMaxDamage() - getMinDamage()) - e.getArmour());
                hit.setDamage(main.MathUtil.max(1, hit.getDamage()));
                // A critical hit doubles the already floored damage (4 becomes 8) and uses Bullet
                // kind 2 instead of 1.
                if(crit){hit.setDamage(hit.getDamage() << 1);}
                getGame().addEntity(hit);
                main.b.Entity  blood= new Unit(getGame(), 0);
                blood.setPosition( e.getX(),e.getY());
                getGame().addEntity(blood);
                removeChild(e);e.startHurt();
                e.takeDamage(hit.getDamage());
            }
    }

    /**
     * Static, so equipment bonuses are shared by all Hero instances. computeBonuses reallocates it
     * on each call.
     */
    private static int[] bonuses = new int[4];
    /**
     * Combines the base stat with the equipment bonus from the last computeBonuses call. It is
     * stale until loadStats or computeBonuses runs.
     */
    public int getBonusStat(int index)
    {
        return main.GameState.baseStats[index] + bonuses[index];
    }


    /**
     * Indexes 0..9 line up with the extra terms in loadStats. computeBonuses writes only indexes
     * 2..9, so totals[0] and totals[1] stay 0 after it runs.
     */
    private static int[] totals = new int[10];

    //装备加成极其定义
    public void computeBonuses()
    {
        // Every slot in GameState.equipment must be non-null, since each one is queried without a
        // check. Both arrays are rebuilt so earlier sums never carry over.
        ItemSprite[] equipment = main.GameState.equipment;
        totals = new int[10];
        bonuses = new int[4];

        // Every slot adds its four stat bonuses. The switch below then routes the slot's four
        // bonus values into different totals depending on the slot index.
        for (int i = 0; i < equipment.length; i++)
        {
            for (int j = 0; j < 4; j++)
            {
                bonuses[j] += equipment[i].getStatBonus(j);
            }

            // Slot 0 feeds min damage, max damage, defense and dodge (totals 2..5).
            switch (i)
            {
                case 0:
                    totals[2] += equipment[i].getBonusValue(0);
                    totals[3] += equipment[i].getBonusValue(1);
                    totals[4] += equipment[i].getBonusValue(2);
                    totals[5] += equipment[i].getBonusValue(3);
                    break;

                // Slots 1..7 feed armour, walk delay, attack delay and death delay (totals 6..9).
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    totals[6] += equipment[i].getBonusValue(0);
                    totals[7] += equipment[i].getBonusValue(1);
                    totals[8] += equipment[i].getBonusValue(2);
                    totals[9] += equipment[i].getBonusValue(3);
                    break;

                // Slots 8..12 feed defense, dodge, attack delay and death delay. Slots above 12
                // add only their stat bonuses.
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    totals[4] += equipment[i].getBonusValue(0);
                    totals[5] += equipment[i].getBonusValue(1);
                    totals[8] += equipment[i].getBonusValue(2);
                    totals[9] += equipment[i].getBonusValue(3);
                    break;
                default: break;
            }
        }



        for (int i = 0; i < 10; i++)
        {
            System.out.println(totals[i]);
        }

    }



    /**
     * Recomputes every derived stat from base stats, equipment bonuses and totals. Pass true to
     * also clamp current hp and mana after gear changes lower a maximum.
     */
    public void loadStats(boolean loadAll)
    {
        computeBonuses();
        // Each point of stat 1 is worth 10 hit points. For example, base 5 plus bonus 2 gives a
        // max of 70.
        setMaxHp(10 * ( main.GameState.baseStats[1] + bonuses[1]) + totals[0]);
        setMaxMp(10 * ( main.GameState.baseStats[3] + bonuses[3]) + totals[1]);
        setMinDamage((main.GameState.baseStats[0] + bonuses[0]) + totals[2]);
        setMaxDamage((main.GameState.baseStats[0] + bonuses[0]) + totals[3]);
        setDefense(10 * ( main.GameState.baseStats[2] + bonuses[2]) + totals[4]);
        // Integer division, so stat 3 values 20..29 all give 2 dodge before totals[5] is added.
        setDodge(( main.GameState.baseStats[3] + bonuses[3]) / 10 + totals[5]);
        setArmour(totals[6]);
        setWalkDelay(totals[7]);
        setAttackDelay(2 * ( main.GameState.baseStats[2] + bonuses[2]) + totals[8]);
        setDeathDelay(totals[9]);

        if (loadAll)
        {
            // Prevent stats from exceeding new maximums
            setHp(Math.min(getHp(), getMaxHp()));
            setMp(Math.min(getMp(), getMaxMp()));
        }
    }



    /**
     * Attack animation is advanced without looping, and the hero goes back to idle once it
     * completes. Skills enter this state through setState(ATTACK_CODE).
     */
    public void update()
 {
    super.update();
    if ( getView() != null )
    {
            switch ( getState() )
            {
                case ATTACK_CODE:
                    getView().advance( false );

                    if ( getView().isAnimDone() )
                    {
                          startIdle();
                    }
                    break;
            }
    }

    // Every skill cooldown drops by one per update and stops at 0. The skill methods only allow
    // casting when the value is 0.
    for (int i = 0; i < main.GameState.cooldowns.length; i++)
        {
        if (main.GameState.cooldowns[i] > 0)
        {main.GameState.cooldowns[i]--;
        }
        }
 }







 /**
  * Refreshes the target list and handles every overlapping QuestNpc by its kind. Each kind opens a
  * MessageScreen with the NPC's speech, usually chained to a follow-up screen via setNextScreen.
  */
 public void applyEffects()
  {
    Actor[] targets;
    refreshTargets();
   targets = findTargets(getHitbox());

       if (targets != null ) {
          for (int i = 0; i < targets.length; i++) {
                // Non-QuestNpc actors found in the hitbox are ignored here.
                if (targets[i] instanceof  QuestNpc) {
              QuestNpc n = (QuestNpc)targets[i];
                        switch ((targets[i]).getKind()) {
                        case 20: getGame().showScreen(new MessageScreen (getGame(), n.getSpeech()));
                        break;
                      case 21:
                            getGame().showScreen(
                                                new MessageScreen (getGame(), n.getSpeech()).setNextScreen(new RecoveryMenu(getGame())));
                        break;
                        case 22:
                            getGame().showScreen(
                                                new MessageScreen (getGame(), n.getSpeech()).setNextScreen(new HealEffect(getGame())));
                        break;
                        case 23:
                            getGame().showScreen(
                                                new MessageScreen(getGame(), n.getSpeech()).setNextScreen(new ShopMenu(getGame())));
                        break;
                        // Quest flow: state 0 offers the quest menu, state 1 only talks, and state
                        // 2 pays the reward and moves to the next quest.
                        case 24:
                            if (main.GameState.questState == 0) {
                                getGame().showScreen(new MessageScreen(getGame()
                                 , n.getSpeech()).setNextScreen(new QuestMenu(getGame())));
                            }else if (main.GameState.questState == 1) {
                                getGame().showScreen(new MessageScreen(getGame()
                                , n.getSpeech()));
                            }  else if (main.GameState.questState == 2) {
                                Screen nextScreen = new MessageScreen(getGame()
                                , n.getSpeech());
                                getGame().showScreen(nextScreen);
                             // The reward is looked up before questIndex is incremented below. A
                             // gold popup is chained only when the reward is positive, for example
                             // a reward of 50 adds 50 gold and one popup.
                             if (QuestRewards.gold[main.GameState.questIndex] > 0) {
                            nextScreen.setNextScreen(new TextPopup(getGame()
                                        , "获得" + QuestRewards.gold[main.GameState.questIndex] + "金币"));
                                main.GameState.gold += QuestRewards.gold[main.GameState.questIndex];
                                    }
                                  // Advances to the next quest and story stage and resets the
                                  // state so the next talk offers a new quest.
                                  main.GameState.questIndex++;
                                  main.GameState.storyStage++;
                                  main.GameState.questState = 0;
                                }break;
                        case 25:
                            getGame().showScreen( new MessageScreen (getGame(), n.getSpeech()).setNextScreen( new CraftScreen( getGame() )));
                        break;
                      case 26:
                            getGame().showScreen( new MessageScreen( getGame(), n.getSpeech() ).setNextScreen(
                                    new DecomposeScreen( getGame(), main.GameState.inventory )));
                        break;
                        default: break;
                    }}
            }
        }
    }




    /**
     * Casts the skill in GameState.skillSlot. Mana is checked first, then the cooldown, and each
     * failure only shows a popup. On success, mana and cooldown are charged before the skill's
     * objects are spawned.
     */
    public void castCurrentSkill()
    {
        if (getMp() < app.data.SkillData.manaCost[main.GameState.skillSlot])
        {
            main.b.Entity effect = new MessagePopup(getGame(), "魔力值不够");
            effect.setPosition( getX(),  getY());
            getGame().addEntity(effect);
        }
        else if ( main.GameState.cooldowns[main.GameState.skillSlot] > 0)
        {main.b.Entity effect = new MessagePopup(getGame(), "无法释放");
            effect.setPosition( getX(),  getY());
            getGame().addEntity(effect);
        }
        else
        {
            // The cooldown comes from SkillData for that skill and is counted down in update.
            setMp(getMp() - SkillData.manaCost[main.GameState.skillSlot]);
             main.GameState.cooldowns[ main.GameState.skillSlot] = SkillData.cooldown[main.GameState.skillSlot];

            // Each case sets frame 2 and the attack state so update plays the cast animation, then
            // adds that skill's effect objects to the game.
            switch (main.GameState.skillSlot)
            {
                case 0:
                    {
                        setFrameIndex(2);
                        setState(ATTACK_CODE);
                        refreshTargets();
                        Actor[] targets = findTargets( getHitbox());

                        if (targets != null)
                        {
                            for (int i = 0, length = targets.length; i < length; i++)
                            {
                                // One TargetSkill per enemy in the hitbox, each dealing 10 times
                                // (upgrades[0] + 1). Level 2 gives 30.
                                app.battle.TargetSkill effect = new TargetSkill(getGame(), 6, targets[i]);
                              effect.setDamage(10 * (main.GameState.upgrades[0] + 1));
                                getGame().addEntity(effect);
                            }
                        }
                    }
                    break;

                case 1:
                    {
                        setFrameIndex(2);
                        setState(ATTACK_CODE);
                        Launcher h1 = new Launcher(getGame(), 1);
                        h1.setX( getHitbox().getX());
                        h1.setY( getHitbox().getY());
                        h1.setZ(8 << 10);
                        int dmg = getMinDamage() + main.MathUtil.random(getMaxDamage() - getMinDamage());
                        // Half the rolled melee damage is added. With a roll of 7 and upgrades[1]
                        // at 0, the launcher deals 10 + 3 = 13.
                        int bombDmg = dmg >> 1;
                      h1.setDamage(10 * (main.GameState.upgrades[1] + 1) + bombDmg);
                        getGame().addEntity(h1);

                    }
                    break;

                case 2:
                    {
                        setFrameIndex(2);
                        setState(ATTACK_CODE);
                        // The Shooter's radius is the distance it moves each update along the
                        // hero's angle, here 4 pixels in fixed point.
                        Shooter h1 = new Shooter(getGame(), 10);
                        h1.setX(getX());
                        h1.setY(getY());
                      h1.setDamage(25 * (main.GameState.upgrades[2]+1));
                        h1.setAngle( getAngle());
                        h1.setRadius(4 << 10);
                        getGame().addEntity(h1);
                    }
                    break;

                case 3:
                    {
                        setFrameIndex(2);
                        setState(ATTACK_CODE);
                        main.b.Entity h1 = new Summoner(getGame(), 9);
                        h1.setX(getX());
                        h1.setY(getY());
                        getGame().addEntity(h1);
                    }
                    break;

                case 4:
                    {
                        setFrameIndex(2);
                        setState(ATTACK_CODE);
                        main.b.Entity h1 = new Unit( getGame(), 11);
                        h1.setX(getX());
                        h1.setY(getY());
                        getGame().addEntity(h1);
                        // Sets the bonus that boosts damage and zeroes walk delay and armour in
                        // the getters above. Nothing in this class lowers it again.
                        setBonus(1000);
                    }
                    break;

                case 5:
                    {
                        setFrameIndex(2);
                        setState(ATTACK_CODE);
                        // Spawns 4 rings of 8 DrainSkills each, 32 in all, at 45-degree steps.
                        for (int i = 1; i < 5; i++)
                        {
                            for (int j = 0; j < 8; j++)
                            {
                                DrainSkill d2 = new DrainSkill(getGame(), 8);
                                // Ring i sits i times 16 pixels out (16384 is 16 << 10), with
                                // MathUtil.cos treated as scaled by 1024. For example, i = 2 at
                                // angle 0 is about 32 pixels to the right.
                                d2.setX( getX() + (i * 16384 * main.MathUtil.cos( 45 * j) >> 10));
                                d2.setY( getY() + (i * 16384 * main.MathUtil.sin( 45 * j) >> 10));
                                int damage = getMinDamage() + main.MathUtil.random( getMaxDamage() - getMinDamage());
                                d2.setDamage(10 * ( main.GameState.upgrades[ 5] + 1 ) + (damage >> 2));
                                // Outer rings start later, ring 1 after 4 ticks and ring 4 after
                                // 16, so the effect spreads outward.
                                d2.setWait(4 * i);
                                getGame().addEntity(d2);
                            }
                        }
                    }
                    break;

                case 6:
                    {
                        setFrameIndex(2);
                        setState(ATTACK_CODE);
                        SplashSkill s = new SplashSkill(getGame(), 4);
                        s.getSprite().setFacing(getFacing());
                        s.setX(getX());
                        s.setY(getY());
                        int baseDamage = (100) * (main.GameState.upgrades[6] + 1);
                        s.setDamage(baseDamage);
                        s.setAngle(getAngle());
                        s.setRadius(8 << 10);
                        getGame().addEntity(s);
                    }
                    break;
            }
        }
    }




    /**
     * Same as castCurrentSkill but driven by GameState.hotkeySlot. Cooldowns are indexed by skill
     * id, so a skill cast from either path shares one cooldown.
     */
    public void castHotkeySkill() {
        if (getMp() < app.data.SkillData.manaCost[main.GameState.hotkeySlot]) {
            main.b.Entity effect = new MessagePopup(getGame(), "魔力值不够");
            effect.setPosition( getX(),  getY());
            getGame().addEntity(effect);
          }
        else if ( main.GameState.cooldowns[main.GameState.hotkeySlot] > 0) {
            main.b.Entity effect = new MessagePopup(getGame(), "无法释放");
            effect.setPosition( getX(),  getY());
            getGame().addEntity(effect);
          }
        else {
            setMp(getMp() - SkillData.manaCost[main.GameState.hotkeySlot]);
             // Charged before the switch, so mana and cooldown are spent even when the chosen
             // skill finds no targets.
             main.GameState.cooldowns[ main.GameState.hotkeySlot] = SkillData.cooldown[main.GameState.hotkeySlot];
            switch (main.GameState.hotkeySlot) {
                case 0: {
                    setFrameIndex(2);
                    setState(ATTACK_CODE);
                    refreshTargets();
                    Actor[] targets = findTargets( getHitbox());
                  if (targets != null) {
                      for (int i = 0, length = targets.length; i < length; i++) {
                        TargetSkill effect = new TargetSkill(getGame(), 6, targets[i ]);
                        effect.setDamage(10 * (main.GameState.upgrades[0] + 1));
                        getGame().addEntity(effect);
                      }
                    }
                  }
                    break;

                case 1: {
                    setFrameIndex(2);
                    setState(ATTACK_CODE);
                    Launcher h1 = new Launcher(getGame(), 1);
                    h1.setX( getHitbox().getX());
                    h1.setY( getHitbox().getY());
                    h1.setZ(8 << 10);
                    int dmg = getMinDamage() + main.MathUtil.random(getMaxDamage() - getMinDamage());
                    int bombDmg = dmg >> 1;
                    h1.setDamage(10 * (main.GameState.upgrades[1] + 1) + bombDmg);
                    getGame().addEntity(h1);
                }
                    break;

                case 2: {
                    setFrameIndex(2);
                    setState( ATTACK_CODE);
                    Shooter h1 = new Shooter(getGame(), 10);
                    h1.setX(getX());
                    h1.setY(getY());
                    h1.setDamage(25 * (main.GameState.upgrades[2]+1));
                    h1.setAngle( getAngle());
                    h1.setRadius(4 << 10);
                    getGame().addEntity(h1);
                }
                    break;

                case 3: {
                    setFrameIndex(2);
                    setState(ATTACK_CODE);
                    main.b.Entity h1 = new app.battle.Summoner(getGame(), 9);
                    h1.setX(getX());
                    h1.setY(getY());
                    getGame().addEntity(h1);
                }
                    break;

                case 4: {
                    setFrameIndex(2);
                    setState( ATTACK_CODE);
                    main.b.Entity h1 = new Unit( getGame(), 11);
                    h1.setX(getX());
                    h1.setY(getY());
                    getGame().addEntity(h1);
                    setBonus(1000);
                }
                    break;

                case 5: {
                    setFrameIndex(2);
                    setState(ATTACK_CODE);
                    int i = 1;
                    while (i < 5) {
                        for (int j = 0; j < 8; j++) {
                            DrainSkill d2 = new DrainSkill(getGame(), 8);
                            d2.setX( getX() + (i * 16384 * main.MathUtil.cos( 45 * j) >> 10));
                            d2.setY( getY() + (i * 16384 * main.MathUtil.sin( 45 * j) >> 10));
                            int   damage = getMinDamage() + main.MathUtil.random( getMaxDamage() - getMinDamage());
                            d2.setDamage(10 * ( main.GameState.upgrades[ 5] + 1 ) + (damage >> 2));
                            d2.setWait(4 * i);
                            getGame().addEntity(d2);
                        }i++;
                    }
                }
                    break;

                case 6: {
                    setFrameIndex(2);
                    setState( ATTACK_CODE);
                    SplashSkill s = new SplashSkill(getGame(), 4);
                    s.getSprite().setFacing( getFacing());
                    s.setX(getX());
                    s.setY(getY());
                  int baseDamage = (100) * (main.GameState.upgrades[6] + 1);
                  s.setDamage( baseDamage  );
                    s.setAngle( getAngle());
                    s.setRadius(8 << 10);
                    getGame().addEntity(s);
                }
                    break;
            }
        }
  }







    
}

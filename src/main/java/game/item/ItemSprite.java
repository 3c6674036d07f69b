/*
 * Represents one inventory item as a 16x16 sprite cut from a shared item sheet, with its
 * properties kept in a ten-slot int array: slot 0 is category, 1 tier, 2 count, 3 material, 4
 * rarity and 5 level. The named getters and setters read and write those slots. The lookup methods
 * use them to index the ItemData tables, mostly by category and then tier. Painting picks the
 * frame again from category (row) and tier (column), so setter changes show at the next paint.
 */
package game.item;

import game.data.ItemData;

import javax.microedition.lcdui.Graphics;

import main.ImageLoader;
import main.b.ImageSprite;

public class ItemSprite extends ImageSprite
    implements ItemData
{

    /**
     * Loaded once and shared: each ItemSprite takes this sheet's image, so every item draws from
     * the same sheet.
     */
    public static final ImageSprite itemSprite = new ImageSprite(ImageLoader.load("/res/image/item.png"), 16, 16);
    private int stats[];

    public ItemSprite(int category, int tier)
    {
        super(itemSprite.getImage(), 16, 16);
        stats = new int[10];
        setCategory(category);
        setTier(tier);
        // Anchor 8,8 puts the sprite's position at the centre of its 16x16 frame.
        setAnchorX(8);
        setAnchorY(8);
    }

    public ItemSprite(int stats[])
    {
        super(itemSprite.getImage(), 16, 16);
        this.stats = new int[10];
        setAnchorX(8);
        setAnchorY(8);
        // The given array is copied, not kept. It needs at least two entries for the frame calls
        // below and at most ten for the copy.
        setStats(stats);
        setFrameRow(stats[0]);
        setFrameColumn(stats[1]);
    }

    public void paint(Graphics g)
    {
        setFrameColumn(getTier());
        setFrameRow(getCategory());
        super.paint(g);
    }

    public void drawLabel(Graphics g, int x, int y, int anchor)
    {
        String name = getName();
        // The name is drawn four times, each offset by one pixel, in the rarity colour. It is then
        // drawn once in the middle with row 0's colour, which gives an outlined label.
        g.setColor(RARITY_COLORS[getRarity()][0]);
        g.drawString(name, x - 1, y, anchor);
        g.drawString(name, x + 1, y, anchor);
        g.drawString(name, x, y - 1, anchor);
        g.drawString(name, x, y + 1, anchor);
        g.setColor(RARITY_COLORS[0][0]);
        g.drawString(name, x, y, anchor);
    }

    public int getStatBonus(int stat)
    {
        return MATERIAL_BONUS[getMaterial()][stat] + RARITY_BONUS[getRarity()][stat];
    }

    public int getBonusValue(int i)
    {
        // Category 0 has no bonus values. Any other category gives base plus per-level gain times
        // level: for example, base 3, gain 2 and level 4 give 3 + 2 * 4 = 11.
        if(getCategory() == 0)
            return 0;
        else
            return BASE_VALUES[getCategory()][getTier()][i] + VALUE_PER_LEVEL[getCategory()][getTier()][i] * getLevel();
    }

    public int[] getColors()
    {
        return getCategory() != 0 ? RARITY_COLORS[getRarity()] : RARITY_COLORS[0];
    }

    /**
     * Returns the live array, so writes through it change this item.
     */
    public int[] getStats()
    {
        return stats;
    }

    public int getStat(int index)
    {
        return stats[index];
    }

    public int getLevel()
    {
        return getStat(5);
    }

    public int getMaterial()
    {
        return getStat(3);
    }

    public int getRarity()
    {
        return getStat(4);
    }

    public int getCategory()
    {
        return getStat(0);
    }

    public int getTier()
    {
        return getStat(1);
    }

    public int getCount()
    {
        return getStat(2);
    }

    public int getCost()
    {
        return COSTS[getCategory()][getTier()];
    }

    public int getRequirement(int i)
    {
        return REQUIREMENTS[getCategory()][getTier()][i];
    }

    public String getMaterialName()
    {
        return MATERIAL_NAMES[getMaterial()];
    }

    public String getRarityName()
    {
        return RARITY_NAMES[getRarity()];
    }

    public String getName()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(getRarityName());
        stringbuffer.append(getTierName());
        return stringbuffer.toString();
    }

    public String getTierName()
    {
        return ITEM_NAMES[getCategory()][getTier()];
    }

    public void setStat(int index, int value)
    {
        stats[index] = value;
    }

    public void setStats(int[] values)
    {
        for(int i = 0; i < values.length; i++)
            stats[i] = values[i];

    }

    public void setLevel(int i)
    {
        setStat(5, i);
    }

    public void setRarity(int i)
    {
        setStat(4, i);
    }

    public void setCategory(int i)
    {
        setStat(0, i);
    }

    public void setTier(int i)
    {
        setStat(1, i);
    }

    public void setCount(int i)
    {
        setStat(2, i);
    }

    public void setMaterial(int i)
    {
        setStat(3, i);
    }

    public void reset()
    {
    }

}

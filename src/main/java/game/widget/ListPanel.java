/*
 * Shows an ItemGrid of string labels inside a fading panel and paints the grid only while the
 * panel is open. The grid is built on the first setItems call, with this panel passed to it. Later
 * calls hand the new labels to the same grid, and position queries and addLabel go through it.
 */
package game.widget;

import javax.microedition.lcdui.Graphics;

import main.b.ItemGrid;

public class ListPanel extends FadePanel
{

    private ItemGrid list;

    public ListPanel(String[] items, int x, int y, int width, int height)
    {
        super(x, y, width, height);
        setItems(items);
    }

    public void paint(Graphics g1)
    {
        super.paint(g1);
        switch(getState())
        {
        default:
            break;

        case 1: 
            if(list != null)
                list.paint(g1);
            break;
        }
    }

    public int getItemX(int i)
    {
        return list.getItemX(i);
    }

    public int getItemY(int i)
    {
        return list.getItemY(i);
    }

    public ItemGrid getList()
    {
        return list;
    }

    public void addLabel(String label, int index)
    {
        list.setItem(label, index);
    }

    public void setItems(String[] items)
    {
        if(list == null)
            list = new ItemGrid(items, this);
        else
            list.setItems(items);
    }
}

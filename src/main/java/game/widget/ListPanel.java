package game.widget;

import javax.microedition.lcdui.Graphics;

import main.b.ItemGrid;

public class ListPanel extends FadePanel
{

    private ItemGrid list;

    public ListPanel(String as[], int i, int j, int k, int l)
    {
        super(i, j, k, l);
        setItems(as);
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

    public void addLabel(String s, int i)
    {
        list.setItem(s, i);
    }

    public void setItems(String as[])
    {
        if(list == null)
            list = new ItemGrid(as, this);
        else
            list.setItems(as);
    }
}

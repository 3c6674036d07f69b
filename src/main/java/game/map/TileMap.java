package game.map;

import javax.microedition.lcdui.Graphics;

import main.a.MenuScreen;
import main.b.Entity;

public class TileMap extends Entity
{

    private MenuScreen world;
    private byte cells[][];
    private int pixelWidth;
    private int pixelHeight;
    private int rowCount;
    private int columnCount;
    private int spareCount;

    public TileMap(MenuScreen gameviewer, byte abyte0[][], int i, int j)
    {
        world = gameviewer;
        setSize(i, j);
        setCells(abyte0);
    }

    public void update()
    {
    }

    public void paint(Graphics g1)
    {
        g1.setColor(0xffffff);
        for(int i = 0; i < getRowCount(); i++)
        {
            int j = getScreenY() + i * getHeight();
            if(j <= -16)
                continue;
            if(j >= Entity.screenHeight)
                return;
            for(int k = 0; k < getColumnCount(); k++)
            {
                int l = getScreenX() + k * getWidth();
                if(l <= -16)
                    continue;
                if(l >= Entity.screenWidth)
                    break;
                int i1 = getCell(k, i) - 1;
                if(i1 >= 0)
                    drawCell(g1, l, j, i1);
            }

        }

    }

    protected void drawCell(Graphics g1, int i, int j, int k)
    {
        g1.drawRect(i, j, getWidth(), getHeight());
        g1.drawString(String.valueOf(k), i, j, 20);
    }

    public MenuScreen getWorld()
    {
        return world;
    }

    public int getRowCount()
    {
        return rowCount;
    }

    public int getPixelHeight()
    {
        return pixelHeight;
    }

    public int getColumnCount()
    {
        return columnCount;
    }

    public int getPixelWidth()
    {
        return pixelWidth;
    }

    public int getScreenX()
    {
        return super.getScreenX() - getWorld().getX();
    }

    public int getScreenY()
    {
        return super.getScreenY() - getWorld().getY();
    }

    public byte getCell(int x, int y)
    {
        return cells[y][x];
    }

    public byte[][] getCells()
    {
        return cells;
    }

    public void setCell(int i, int j, int k)
    {
        cells[j][i] = (byte)k;
    }

    public void setCells(byte abyte0[][])
    {
        cells = abyte0;
        rowCount = abyte0.length;
        columnCount = abyte0[0].length;
        pixelWidth = columnCount * getWidth();
        pixelHeight = rowCount * getHeight();
    }

    public void onResize(int i)
    {
    }

    public void onReset(int i)
    {
    }
}

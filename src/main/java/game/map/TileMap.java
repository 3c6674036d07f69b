/*
 * Holds a rectangular grid of byte cells, indexed [row][column], and paints it as an entity. Its
 * screen position is shifted by the owning MenuScreen's x and y, so moving that screen scrolls the
 * map. Cell value 0 is empty, and any other value v draws tile v - 1 through drawCell, which
 * subclasses override. setCells derives the row, column and pixel sizes from the tile size, so the
 * tile size must be set first, as the constructor does.
 */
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

    public TileMap(MenuScreen world, byte[][] cells, int tileWidth, int tileHeight)
    {
        this.world = world;
        setSize(tileWidth, tileHeight);
        setCells(cells);
    }

    public void update()
    {
    }

    public void paint(Graphics g)
    {
        g.setColor(0xffffff);
        for(int row = 0; row < getRowCount(); row++)
        {
            int y = getScreenY() + row * getHeight();
            // Culling uses a fixed 16-pixel margin. Rows wholly above the screen are skipped, and
            // the first row at or past the bottom ends painting.
            if(y <= -16)
                continue;
            if(y >= Entity.screenHeight)
                return;
            for(int column = 0; column < getColumnCount(); column++)
            {
                int x = getScreenX() + column * getWidth();
                if(x <= -16)
                    continue;
                if(x >= Entity.screenWidth)
                    break;
                int tile = getCell(column, row) - 1;
                if(tile >= 0)
                    drawCell(g, x, y, tile);
            }

        }

    }

    protected void drawCell(Graphics g, int x, int y, int tile)
    {
        g.drawRect(x, y, getWidth(), getHeight());
        g.drawString(String.valueOf(tile), x, y, 20);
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

    /**
     * Takes column then row, the reverse of the array's index order.
     */
    public byte getCell(int x, int y)
    {
        return cells[y][x];
    }

    public byte[][] getCells()
    {
        return cells;
    }

    public void setCell(int x, int y, int value)
    {
        cells[y][x] = (byte)value;
    }

    public void setCells(byte[][] cells)
    {
        this.cells = cells;
        rowCount = cells.length;
        // Needs at least one row; the column count is read from the first row only.
        columnCount = cells[0].length;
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

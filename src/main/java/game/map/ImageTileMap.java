/*
 * Draws a tile map's cells by copying tile-sized regions out of one tile sheet image, in place of
 * the parent's outline-and-number drawing.
 */
package game.map;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.a.MenuScreen;
import main.b.Entity;

public class ImageTileMap extends TileMap
{

    private int tileColumns;
    private int tileRows;
    private Image tileImage;

    public ImageTileMap(MenuScreen world, byte[][] cells, Image image, int tileWidth, int tileHeight)
    {
        super(world, cells, tileWidth, tileHeight);
        setTileImage(image);
    }

    public void setTileImage(Image image)
    {
        tileImage = image;
        // The tile width here is the size set by the parent constructor. A sheet narrower than one
        // tile gives 0 columns, and drawCell's % and / would then divide by zero.
        tileColumns = image.getWidth() / getWidth();
        tileRows = image.getHeight() / getHeight();
    }

    public void drawCell(Graphics g, int x, int y, int id)
    {
        // Tile ids run row by row across the sheet. With 8 tiles per row and 16-pixel tiles, id 10
        // is read from 32,16.
        int sourceX = id % tileColumns * getWidth();
        int sourceY = id / tileColumns * getHeight();
        g.drawRegion(tileImage, sourceX, sourceY, getWidth(), getHeight(), 0, x, y, 0);
        g.setClip(0, 0, Entity.screenWidth, Entity.screenHeight);
    }
}

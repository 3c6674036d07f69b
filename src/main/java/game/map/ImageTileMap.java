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

    public ImageTileMap(MenuScreen gameviewer, byte abyte0[][], Image image, int i, int j)
    {
        super(gameviewer, abyte0, i, j);
        setTileImage(image);
    }

    public void setTileImage(Image image)
    {
        tileImage = image;
        tileColumns = image.getWidth() / getWidth();
        tileRows = image.getHeight() / getHeight();
    }

    public void drawCell(Graphics g, int i, int j, int id)
    {
        int xx = id % tileColumns * getWidth();
        int yy = id / tileColumns * getHeight();
        g.drawRegion(tileImage, xx, yy, getWidth(), getHeight(), 0, i, j, 0);
        g.setClip(0, 0, Entity.screenWidth, Entity.screenHeight);
    }
}

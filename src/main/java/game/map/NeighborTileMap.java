/*
 * Resolves an actor's collision with the map by testing the actor's own cell and then its eight
 * neighbours, in a fixed order, against a reused one-cell bounds entity. Cell value 0 is empty and
 * 1 is solid. Any other value is a warp whose value indexes LocationNames.WARPS. The first
 * overlapping non-empty cell decides the result.
 */
package game.map;

import app.battle.Actor;
import app.screen.VisitPrompt;
import game.data.LocationNames;

import main.a.MenuScreen;
import main.b.Entity;

public class NeighborTileMap extends TileMap
    implements LocationNames
{

    private static final int NEIGHBOR_OFFSETS[][] = {
        {
            0, 0
        }, {
            1, 0
        }, {
            1, 1
        }, {
            0, 1
        }, {
            -1, 1
        }, {
            -1, 0
        }, {
            -1, -1
        }, {
            0, -1
        }, {
            1, -1
        }
    };
    private Entity bounds;

    public NeighborTileMap(MenuScreen world, byte[][] cells, int tileWidth, int tileHeight)
    {
        super(world, cells, tileWidth, tileHeight);
        bounds = new Entity(0, 0, 16384, 16384, 0);
    }

    public byte collide(Actor character)
    {
        // positions are fixed-point, one cell spans 1 << 14 units
        int cx = character.getX() >> 14;
        // For example, an x of 40000 is cell 2, since 40000 >> 14 = 2.
        int cy = character.getY() >> 14;
        for(int i = 0; i < NEIGHBOR_OFFSETS.length; i++)
        {
            int x = cx + NEIGHBOR_OFFSETS[i][0];
            int y = cy + NEIGHBOR_OFFSETS[i][1];
            if(x < 0 || x > getColumnCount() - 1 || y < 0 || y > getRowCount() - 1)
                continue;
            bounds.setPosition(x << 14, y << 14);
            if(!bounds.collidesWith(character))
                continue;
            byte b = getCell(x, y);
            if(b == 0)
                continue;
            if(b == 1)
                return b;
            // Only actors of kind 0 open the visit prompt; any other kind treats a warp cell as
            // solid.
            if(character.getKind() == 0)
            {
                getWorld().showScreen(new VisitPrompt(getWorld(), LocationNames.WARPS[b]));
                return 1;
            } else
            {
                return 1;
            }
        }

        return 0;
    }
}

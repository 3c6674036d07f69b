/*
 * Declares an empty type with no state and only a default constructor.
 */
package game.map;

public class TileMapMarker
{

    public TileMapMarker()
    {
    }
}

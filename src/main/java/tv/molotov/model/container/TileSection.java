package tv.molotov.model.container;

import tv.molotov.model.business.Tile;

/**
 * Lets Section<Tile> be referred to as a plain, non-generic class.
 */
public class TileSection extends Section<Tile> {
    // Section whose items are tiles
}

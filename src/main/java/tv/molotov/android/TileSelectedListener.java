/*
 * Callback for a tile that has been selected within a section context.
 */
package tv.molotov.android;

import tv.molotov.model.business.Tile;
import tv.molotov.model.container.SectionContext;

public interface TileSelectedListener {

    void onContentSelected(Tile tile, SectionContext context);
}

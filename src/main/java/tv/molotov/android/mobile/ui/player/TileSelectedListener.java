/*
 * Callback notified when a tile is chosen, together with its section context.
 */
package tv.molotov.android.mobile.ui.player;

import tv.molotov.model.business.Tile;
import tv.molotov.model.container.SectionContext;

public interface TileSelectedListener {

    void onContentSelected(Tile tile, SectionContext context);
}

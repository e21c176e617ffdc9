/*
 * Accepts tile events and discards them, for places that need a tile event listener but have
 * nothing to do with the events.
 */
package tv.molotov.android.player.overlay

import tv.molotov.model.push.TileEvent
import unnamed.AbstractTileEventListener as TileEventListener

class EmptyTileEventListener internal constructor() : TileEventListener() {
    override fun onTileEventReceived(tileEvent: TileEvent) {
        // noop
    }

    override fun onTileEvent(tileEvent: TileEvent) {
        // noop
    }
}

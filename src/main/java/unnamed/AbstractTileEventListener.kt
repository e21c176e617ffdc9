package unnamed

import tv.molotov.android.tech.spreading.TileEventListener
import tv.molotov.model.push.TileEvent

/**
 * Joins the tile event base adapter with the TileEventListener interface. By default an event is
 * applied as it is received, through [onTileEvent]; a screen that queues its events overrides
 * both.
 */
abstract class AbstractTileEventListener : BaseEventAdapter<TileEvent>(), TileEventListener {
    override fun onTileEventReceived(event: TileEvent) = applyEvent(event)

    override fun applyEvent(event: TileEvent) = onTileEvent(event)

    open fun onTileEvent(event: TileEvent) {}
}

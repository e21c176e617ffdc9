package unnamed

import tv.molotov.android.tech.spreading.TileEventListener
import tv.molotov.model.push.TileEvent

/**
 * Joins the tile event base adapter with the TileEventListener interface.
 */
abstract class AbstractTileEventListener : BaseEventAdapter<TileEvent>(), TileEventListener

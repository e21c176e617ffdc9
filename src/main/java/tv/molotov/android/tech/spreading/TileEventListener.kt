/*
 * A one-method callback that receives each TileEvent delivered to the implementer.
 */
package tv.molotov.android.tech.spreading

import tv.molotov.model.push.TileEvent

interface TileEventListener {
    fun onTileEventReceived(event: TileEvent)
}

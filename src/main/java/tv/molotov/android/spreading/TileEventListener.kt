/*
 * Callback for tile events received through push messages.
 */
package tv.molotov.android.spreading

import tv.molotov.model.push.TileEvent

interface TileEventListener {

    fun onTileEventReceived(event: TileEvent)
}

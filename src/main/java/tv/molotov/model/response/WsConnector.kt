package tv.molotov.model.response

import tv.molotov.model.business.Tile
import unnamed.a58

/**
 * Sync state may stay null. Outside code can read it but never assign it.
 */
class WsConnector : Tile() {
    @a58("is_synced")
    var synchronized: Boolean? = null
        private set
}

/*
 * Tile subtype whose sync flag Gson fills; other code can only read it.
 */
package tv.molotov.model.response

import tv.molotov.model.business.Tile
import com.google.gson.annotations.SerializedName

class WsConnector : Tile() {
    @SerializedName("is_synced")
    var synchronized: Boolean? = null
        private set
}

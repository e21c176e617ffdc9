/*
 * Footer model with buttons and a formatted message; Gson fills both, and other code only reads
 * them.
 */
package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.business.Tile
import com.google.gson.annotations.SerializedName

class WsFooter {

    var buttons: List<Tile>? = null
        private set

    @SerializedName("message_formatter")
    var message: HtmlFormatter? = null
        private set
}

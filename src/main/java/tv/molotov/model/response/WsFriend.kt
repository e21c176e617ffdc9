/*
 * A friend entry that extends Tile with three formatted texts: a full name, a short name and a
 * recommendation line. All three are nullable, read-only outside the class and read from
 * snake_case keys.
 */
package tv.molotov.model.response

import com.google.gson.annotations.SerializedName
import tv.molotov.model.HtmlFormatter
import tv.molotov.model.business.Tile

class WsFriend : Tile() {

    /**
     * Holds the full_display_name key, even though the property is named displayName.
     */
    @SerializedName("full_display_name")
    var displayName: HtmlFormatter? = null
        get
        private set

    @SerializedName("short_display_name")
    var shortDisplayName: HtmlFormatter? = null
        get
        private set

    @SerializedName("recommendation_formatter")
    var recommendationFormatter: HtmlFormatter? = null
        get
        private set
}

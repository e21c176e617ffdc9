/*
 * One selectable gift option, pairing an interaction with formatted duration and price text and a
 * recommended flag. Properties are read-only from outside and filled from snake_case keys where
 * annotated.
 */
package tv.molotov.model.response

import com.google.gson.annotations.SerializedName
import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Interaction

class WsChoice {

    var interaction: Interaction? = null
        get
        private set

    @SerializedName("duration_formatter")
    var durationFormatter: HtmlFormatter? = null
        get
        private set

    @SerializedName("price_formatter")
    var priceFormatter: HtmlFormatter? = null
        get
        private set

    /**
     * Unlike the nullable fields, this is a plain Boolean that keeps its false initializer when
     * the key is absent, so a missing flag reads as not recommended.
     */
    @SerializedName("is_recommended")
    var isRecommended: Boolean = false
        get
        private set
}

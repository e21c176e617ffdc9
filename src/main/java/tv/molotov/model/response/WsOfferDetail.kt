/*
 * Offer detail model nesting a WsHeader with formatted texts, buttons, an interaction and a
 * BulletedList, all nullable and filled from JSON by Gson.
 */
package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Interaction
import tv.molotov.model.business.Tile
import com.google.gson.annotations.SerializedName

class WsOfferDetail {

    var header: WsHeader? = null
        private set

    @SerializedName("title_formatter")
    var titleFormatter: HtmlFormatter? = null
        private set

    /**
     * Unlike most fields, this and the footer formatter keep public setters.
     */
    @SerializedName("description_formatter")
    var descriptionFormatter: HtmlFormatter? = null

    @SerializedName("footer_formatter")
    var footerFormatter: HtmlFormatter? = null

    var interaction: Interaction? = null
        private set
    var buttons: List<Tile>? = null
        private set

    @SerializedName("bulleted_list")
    var bulletedList: BulletedList? = null
        private set
}

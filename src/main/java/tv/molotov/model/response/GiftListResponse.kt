/*
 * Page response listing gift offers under a formatted title and description, with a shared image
 * bundle. The three formatted parts and the bundle map snake_case keys through @SerializedName.
 * Every property is nullable and read-only outside the class.
 */
package tv.molotov.model.response

import com.google.gson.annotations.SerializedName
import tv.molotov.model.HtmlFormatter
import tv.molotov.model.business.ImageBundle

class GiftListResponse : BasePageResponse() {

    @SerializedName("title_formatter")
    var titleFormatter: HtmlFormatter? = null
        get
        private set

    @SerializedName("description_formatter")
    var descriptionFormatter: HtmlFormatter? = null
        get
        private set

    @SerializedName("image_bundle")
    var imageBundle: ImageBundle? = null
        get
        private set

    /**
     * One WsGift per offer, taken from the offers key; stays null rather than empty when that key
     * is missing.
     */
    var offers: List<WsGift>? = null
        get
        private set
}

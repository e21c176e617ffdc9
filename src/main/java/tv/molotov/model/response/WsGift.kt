/*
 * One gift offer in a list, with formatted price, starting-price and description texts, an image
 * bundle, the keys listed under on_click and a string-keyed map of actions. Every property is
 * nullable, read from snake_case keys where annotated and read-only from outside.
 */
package tv.molotov.model.response

import com.google.gson.annotations.SerializedName
import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Action
import tv.molotov.model.business.ImageBundle

class WsGift {

    @SerializedName("price_formatter")
    var priceFormatter : HtmlFormatter? = null
        get
        private set

    @SerializedName("price_from_formatter")
    var priceFromFormatter : HtmlFormatter? = null
        get
        private set

    @SerializedName("image_bundle")
    var imageBundle: ImageBundle? = null
        get
        private set

    @SerializedName("description_formatter")
    var descriptionFormatter: HtmlFormatter? = null
        get
        private set

    /**
     * Kept as raw strings from the on_click key; this class does no lookup of them in actions.
     */
    @SerializedName("on_click")
    var onClickActionKeys: Array<String>? = null
        get
        private set

    /**
     * Map from string keys to Action, filled directly from the actions key.
     */
    var actions: HashMap<String, Action>? = null
        get
        private set
}

/*
 * Page response for one gift offer, giving a formatted description, a bulleted feature list, the
 * purchasable choices with their title, an image bundle and legal text. Several properties read
 * keys that differ from their names, so the @SerializedName values are the JSON contract. Each
 * property defaults to null when its key is absent, and private setters leave callers read-only
 * access.
 */
package tv.molotov.model.response

import com.google.gson.annotations.SerializedName
import tv.molotov.model.HtmlFormatter
import tv.molotov.model.business.ImageBundle

class GiftDetailResponse : BasePageResponse() {

    @SerializedName("description_formatter")
    var descriptionFormatter: HtmlFormatter? = null
        get
        private set

    /**
     * Read from the features key, not from a key named after the property.
     */
    @SerializedName("features")
    var bulletedList : BulletedList? = null
        get
        private set

    /**
     * The list of WsChoice options; each option carries its own price, duration and interaction.
     */
    var choices : ArrayList<WsChoice>? = null
        get
        private set

    @SerializedName("choice_title_formatter")
    var choiceTitleFormatter: HtmlFormatter? = null
        get
        private set

    @SerializedName("image_bundle")
    var imageBundle: ImageBundle? = null
        get
        private set

    /**
     * Exposed as footer but filled from the legal key.
     */
    @SerializedName("legal")
    var footer: HtmlFormatter? = null
        get
        private set

}

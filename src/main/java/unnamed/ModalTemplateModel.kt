/*
 * Gson-mapped model of a modal template received as JSON, covering display flags, formatted texts,
 * images, backgrounds, buttons, checkboxes, metadata and keyed actions. Every field is nullable
 * and starts as null, so any key missing from the JSON stays null. Setters are private, so other
 * code can only read the values that Gson fills in through reflection.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import tv.molotov.model.ActionNetworkModelLegacy
import tv.molotov.model.HtmlFormatter
import tv.molotov.model.business.Checkbox
import tv.molotov.model.business.ImageAsset
import tv.molotov.model.business.Tile

class ModalTemplateModel {
    @SerializedName("fullscreen")
    var fullscreen: Boolean? = null
        private set
    
    @SerializedName("blocking")
    var blocking: Boolean? = null
        private set
    
    /**
     * Has no public accessor, so the parsed type cannot be read from outside this class.
     */
    @SerializedName("type")
    private var type: String? = null
    
    @SerializedName("template")
    var template: String? = null
        private set
    
    @SerializedName("title_formatter")
    var titleFormatter: HtmlFormatter? = null
        private set
    
    @SerializedName("subtitle_formatter")
    var subtitleFormatter: HtmlFormatter? = null
        private set
    
    @SerializedName("message_formatter")
    var messageFormatter: HtmlFormatter? = null
        private set
    
    @SerializedName("footer_formatter")
    var footerFormatter: HtmlFormatter? = null
        private set
    
    @SerializedName("image_url")
    var imageUrl: String? = null
        private set
    
    @SerializedName("image")
    var image: ImageAsset? = null
        private set
    
    @SerializedName("background_landscape_url")
    var backgroundLandscapeUrl: String? = null
        private set
    
    @SerializedName("background_portrait_url")
    var backgroundPortraitUrl: String? = null
        private set
    
    /**
     * Kept as the raw JSON string; no conversion to a color value happens here.
     */
    @SerializedName("background_color")
    var backgroundColor: String? = null
        private set
    
    @SerializedName("buttons")
    var buttons: List<Tile>? = null
        private set
    
    /**
     * Elements may be null when the JSON array contains null entries.
     */
    @SerializedName("checkboxes")
    var checkboxes: MutableList<Checkbox?>? = null
        private set
    
    @SerializedName("metadata")
    var metadata: kotlin.collections.Map<String?, String?>? = null
        private set
    
    @SerializedName("close_button")
    var closeButton: Tile? = null
        private set
    
    /**
     * Both keys and values are nullable, so lookups must handle a null action.
     */
    @SerializedName("actions")
    var actions: kotlin.collections.Map<String?, ActionNetworkModelLegacy?>? = null
        private set
    
    @SerializedName("on_display")
    var onDisplay: MutableList<String?>? = null
        private set
}

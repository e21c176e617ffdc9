/*
 * Holds one displayable item parsed by Gson, adding editorial data, images, HTML-formatted texts,
 * a link and display metadata to VideoContent. Nested Tiles serve as the close button and buttons,
 * so a tile can carry sub-tiles. Fields with a private setter can be read by callers but are
 * filled only by Gson reflection. createSeeMoreTile builds a Tile in code and sets its inherited
 * action fields directly.
 */
package tv.molotov.model.business

import java.util.UUID
import tv.molotov.model.HtmlFormatter
import tv.molotov.model.Link
import tv.molotov.model.action.Interaction
import com.google.gson.annotations.SerializedName

open class Tile : VideoContent() {
    var interaction: Interaction? = null
    var editorial: Editorial? = null
    var pictures: Image? = null
    var link: Link? = null
    /**
     * Defaults to 0 rather than null when not set.
     */
    var duration: Int? = 0
    /**
     * A fresh random UUID is made for each constructed instance, so two tiles built from identical
     * data still differ.
     */
    val uniqueId: UUID = UUID.randomUUID()
    @SerializedName("close_button")
    var closeButton: Tile? = null
    @SerializedName("backdrop")
    var backdrop: ImageAsset? = null
    @SerializedName("caption_formatter")
    var captionFormatter: HtmlFormatter? = null
    @SerializedName("copyright_formatter")
    var copyrightFormatter: HtmlFormatter? = null
    @SerializedName("description_formatter")
    var descriptionFormatter: HtmlFormatter? = null
    @SerializedName("outer_title_formatter")
    var outerTitleFormatter: HtmlFormatter? = null
    @SerializedName("strapline_formatter")
    var straplineFormatter: HtmlFormatter? = null
    @SerializedName("footer_formatter")
    var footerFormatter: HtmlFormatter? = null
    @SerializedName("features_formatter")
    var featuresFormatter: List<HtmlFormatter>? = null
    @SerializedName("logo")
    var logo: ImageAsset? = null
    @SerializedName("tag")
    var tag: String? = null
        private set
    @SerializedName("background_color")
    var backgroundColor: String? = null
    @SerializedName("format")
    var format: String? = null
        private set
    /**
     * Filled from the JSON key placeholder_text.
     */
    @SerializedName("placeholder_text")
    var initials: String? = null
    @SerializedName("sizes")
    var sizes: List<ItemSize>? = null
        private set
    @SerializedName("children_count")
    var childrenCount: Int? = null
    /**
     * Filled from the JSON key ratio.
     */
    @SerializedName("ratio")
    var progress: Float? = null
    /**
     * bannerType and buttons have no SerializedName, so Gson matches them by field name.
     */
    var bannerType: BannerType? = null
    var buttons: List<Tile>? = null
    @SerializedName("contentURL")
    var contentUrl: String? = null
        private set
    @SerializedName("key_values")
    var keysValues: HashMap<String, String>? = null
        private set
}

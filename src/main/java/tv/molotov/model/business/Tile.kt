package tv.molotov.model.business

import java.util.UUID
import tv.molotov.model.HtmlFormatter
import tv.molotov.model.Link
import tv.molotov.model.action.Interaction
import unnamed.a58

/**
 * Open so that other tile kinds can extend it.
 */
open class Tile : VideoContent() {
    var interaction: Interaction? = null
    var editorial: Editorial? = null
    var pictures: Image? = null
    var link: Link? = null
    var duration: Int? = 0
    /**
     * This is freshly generated for each instance, so two tiles with equal content still differ
     * here.
     */
    val uniqueId: UUID = UUID.randomUUID()
    @a58("close_button")
    var closeButton: Tile? = null
    @a58("backdrop")
    var backdrop: ImageAsset? = null
    @a58("caption_formatter")
    var captionFormatter: HtmlFormatter? = null
    @a58("copyright_formatter")
    var copyrightFormatter: HtmlFormatter? = null
    @a58("description_formatter")
    var descriptionFormatter: HtmlFormatter? = null
    @a58("outer_title_formatter")
    var outerTitleFormatter: HtmlFormatter? = null
    @a58("strapline_formatter")
    var straplineFormatter: HtmlFormatter? = null
    @a58("footer_formatter")
    var footerFormatter: HtmlFormatter? = null
    @a58("features_formatter")
    var featuresFormatter: List<HtmlFormatter>? = null
    @a58("logo")
    var logo: ImageAsset? = null
    @a58("tag")
    var tag: String? = null
        private set
    @a58("background_color")
    var backgroundColor: String? = null
    @a58("format")
    var format: String? = null
        private set
    /**
     * The field name differs from its key, placeholder_text.
     */
    @a58("placeholder_text")
    var initials: String? = null
    @a58("sizes")
    var sizes: List<ItemSize>? = null
        private set
    @a58("children_count")
    var childrenCount: Int? = null
    /**
     * Holds the value keyed "ratio", despite the field name.
     */
    @a58("ratio")
    var progress: Float? = null
    var bannerType: BannerType? = null
    var buttons: List<Tile>? = null
    /**
     * The key is camel-cased, unlike the snake_case keys above.
     */
    @a58("contentURL")
    var contentUrl: String? = null
        private set
    @a58("key_values")
    var keysValues: HashMap<String, String>? = null
        private set
}

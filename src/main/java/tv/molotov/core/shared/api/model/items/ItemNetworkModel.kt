/*
 * Describes one item of a server response as decoded by kotlinx.serialization, with each JSON key
 * bound to a property through its SerialName or the property name. Every constructor parameter has
 * a default, so a payload may omit any key. Most default to null, while userState falls back to an
 * empty UserStateNetworkModel and isAvailable to true. The styles list is the one input the class
 * reads itself: it fixes bookmarkStyle once, when the object is built, and isLocked scans it again
 * on every read. The nested enums translate the wire strings for an item's kind and its style
 * flags into constants.
 */
package tv.molotov.core.shared.api.model.items

import java.util.HashMap
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.FormatterNetworkModel
import tv.molotov.core.shared.api.model.ImageNetworkModel
import tv.molotov.core.shared.domain.model.items.ItemEntity

/**
 * A UI rendering item. Generally a unique resource like a program, a category or a channel to be
 * rendered by the UI.
 */
@Serializable
data class ItemNetworkModel(
        val editorial: EditorialNetworkModel? = null,
        val id: String? = null,
        @SerialName("image_bundle")
        val imageBundle: HashMap<String, ImageNetworkModel>? = null,
        @SerialName("video_bundle")
        val videoBundle: HashMap<String, ImageNetworkModel>? = null,
        @SerialName("max_rating_id")
        val maxRatingId: Int? = null,
        val metadata: ItemMetadataNetworkModel? = null,
        @SerialName("user_state")
        val userState: UserStateNetworkModel = UserStateNetworkModel(),
        // Actions start.
        @SerialName("on_click")
        val onClick: List<String>? = null,
        @SerialName("on_add")
        val onAdd: List<ActionNetworkModel.Key>? = null,
        @SerialName("on_add_favorite")
        val onAddFavorite: List<ActionNetworkModel.Key>? = null,
        @SerialName("on_remove")
        val onRemove: List<ActionNetworkModel.Key>? = null,
        @SerialName("on_remove_favorite")
        val onRemoveFavorite: List<ActionNetworkModel.Key>? = null,
        @SerialName("on_display")
        val onDisplay: List<String>? = null,
        @SerialName("on_longpress")
        val onLongPress: List<String>? = null,
        // Actions end.
        @SerialName("primary_color")
        val primaryColor: String? = null,
        @SerialName("secondary_color")
        val secondaryColor: String? = null,
        @SerialName("slug_seo")
        val slugSeo: String? = null,
        val subtitle: String? = null,
        @SerialName("subtitle_formatter")
        val subtitleFormatter: FormatterNetworkModel? = null,
        val description: String? = null,
        @SerialName("description_formatter")
        val descriptionFormatter: FormatterNetworkModel? = null,
        @SerialName("title_formatter")
        val titleFormatter: FormatterNetworkModel? = null,
        val title: String? = null,
        @SerialName("footer_formatter")
        val footerFormatter: FormatterNetworkModel? = null,
        val type: Type? = null,
        val video: VideoNetworkModel? = null,
        @SerialName("is_unique")
        val isUnique: Boolean? = null,
        @SerialName("id_erotic")
        val isErotic: Boolean? = false,
        @SerialName("first_name")
        val firstName: String? = null,
        @SerialName("last_name")
        val lastName: String? = null,
        val buttons: List<ButtonNetworkModel>? = null,
        val gender: Int? = null,
        val actions: Map<String, ActionNetworkModel>? = null,
        val ratio: Float? = null,
        val styles: List<Style>? = null,
        val sort: SortNetworkModel? = null,
        @SerialName("interactions")
        val interaction: InteractionNetworkModel? = null,
        val tag: String? = null,
        val format: String? = null,
        val sizes: List<ItemSizeNetworkModel>? = null,
        @SerialName("key_values")
        val keysValues: HashMap<String, String>? = null,
        @SerialName("contentURL")
        val contentUrl: String? = null,
        @SerialName("is_available")
        val isAvailable: Boolean = true
) {
    // Derived from the bookmark entries of the styles
    val bookmarkStyle: ItemEntity.Program.BookmarkStyle? = styles?.let {
        // The checks run in order of priority, so a list holding several bookmark entries yields
        // the first match here. For styles [BOOKMARK_NORMAL, BOOKMARK_RECORDED] the result is
        // RECORDED, and OVERQUOTA beats both. With no bookmark entry the result is null, as it is
        // when styles itself is null, since let is then skipped.
        when {
            it.contains(Style.BOOKMARK_OVERQUOTA) -> ItemEntity.Program.BookmarkStyle.OVERQUOTA
            it.contains(Style.BOOKMARK_RECORDED) -> ItemEntity.Program.BookmarkStyle.RECORDED
            it.contains(Style.BOOKMARK_NORMAL) -> ItemEntity.Program.BookmarkStyle.NORMAL
            else -> null
        }
    }

    // This is a getter rather than a stored value, so it rescans styles on each call; a missing
    // styles list counts as not locked.
    val isLocked: Boolean get() = styles?.contains(Style.LOCKED) ?: false

    // Wire names follow no single spelling: some use hyphens, some underscores and some a single
    // word. Each SerialName must therefore match the server string exactly, not the constant name.
    @Serializable
    enum class Type {
        @SerialName("channel")
        CHANNEL,
        @SerialName("channel-separator")
        CHANNEL_SEPARATOR,
        @SerialName("deeplink")
        DEEPLINK,
        @SerialName("external_link")
        EXTERNAL_LINK,
        @SerialName("episode")
        EPISODE,
        @SerialName("person")
        PERSON,
        @SerialName("program")
        PROGRAM,
        @SerialName("tvbundle")
        TV_BUNDLE,
        @SerialName("option")
        OPTION,
        @SerialName("search_suggestion")
        SEARCH_SUGGESTION,
        @SerialName("actual-recording-program")
        ACTUAL_RECORDING_PROGRAM,
        @SerialName("actual-recording-episode")
        ACTUAL_RECORDING_EPISODE,
        @SerialName("bookmark-category")
        BOOKMARK_CATEGORY,
        @SerialName("bookmarks_gauge")
        BOOKMARKS_GAUGE,
        /**
         * The server key tile_product decodes to PRODUCT, whose name drops the tile prefix.
         */
        @SerialName("tile_product")
        PRODUCT,
        @SerialName("tag")
        TAG
    }

    // These are flags that an item may carry in its styles list, and several can be present at
    // once.
    @Serializable
    enum class Style {
        @SerialName("recorded")
        RECORDED,
        @SerialName("faded")
        FADED,
        @SerialName("selected")
        SELECTED,
        @SerialName("recorded_smart")
        RECORDED_SMART,
        @SerialName("unavailable")
        UNAVAILABLE,
        @SerialName("centered")
        CENTERED,
        @SerialName("hide")
        HIDE,
        @SerialName("folder")
        FOLDER,
        /**
         * The three bookmark constants are the only ones bookmarkStyle reads: it checks
         * BOOKMARK_OVERQUOTA first, then this one, then BOOKMARK_NORMAL.
         */
        @SerialName("bookmark_recorded")
        BOOKMARK_RECORDED,
        @SerialName("bookmark_normal")
        BOOKMARK_NORMAL,
        @SerialName("bookmark_overquota")
        BOOKMARK_OVERQUOTA,
        /**
         * This is the one constant that isLocked tests for; its presence anywhere in styles makes
         * the item locked.
         */
        @SerialName("locked")
        LOCKED,
        @SerialName("favorite")
        FAVORITE
    }
}

package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.business.ImageBundle
import tv.molotov.model.business.Tile

import unnamed.SerializedKey

/**
 * All fields default to null. metadata is private, so it cannot be read from outside this class;
 * the others are mutable.
 */
data class AssetPaywallResponse(
    @SerializedKey("title_formatter") var titleFormatter: HtmlFormatter? = null,

    @SerializedKey("background_color") var backgroundColor: String? = null,

    @SerializedKey("image_bundle") var image: ImageBundle? = null,

    @SerializedKey("metadata") private val metadata: Map<String, String>? = null,

    @SerializedKey("counter") var counter: Int? = null,

    @SerializedKey("buttons") var buttons: List<Tile>? = null,

    @SerializedKey("outer_message_formatter") var outerMessageFormatter: HtmlFormatter? = null
)

/*
 * Maps a paywall response for an asset: title and outer message formatters, background colour,
 * image bundle, counter and button tiles, all nullable.
 */
package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.business.ImageBundle
import tv.molotov.model.business.Tile

import com.google.gson.annotations.SerializedName

data class AssetPaywallResponse(
    @SerializedName("title_formatter") var titleFormatter: HtmlFormatter? = null,

    @SerializedName("background_color") var backgroundColor: String? = null,

    @SerializedName("image_bundle") var image: ImageBundle? = null,

    @SerializedName("metadata") private val metadata: Map<String, String>? = null,

    @SerializedName("counter") var counter: Int? = null,

    @SerializedName("buttons") var buttons: List<Tile>? = null,

    @SerializedName("outer_message_formatter") var outerMessageFormatter: HtmlFormatter? = null
)

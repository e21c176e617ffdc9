/*
 * Plain JSON holder for an empty-state view: image, formatted title and subtitle, buttons and an
 * interaction, every field nullable and publicly writable.
 */
package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Interaction
import tv.molotov.model.business.Tile
import com.google.gson.annotations.SerializedName

class WsEmptyView {

    var buttons: List<Tile>? = null

    @SerializedName("image_url")
    var imageUrl: String? = null

    @SerializedName("title_formatter")
    var titleFormatter: HtmlFormatter? = null

    @SerializedName("subtitle_formatter")
    var subtitleFormatter: HtmlFormatter? = null

    var interaction: Interaction? = null
}

package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Interaction
import tv.molotov.model.business.Tile
import unnamed.a58

/**
 * Every field is nullable and publicly writable, and a fresh instance holds only nulls.
 */
class WsEmptyView {

    var buttons: List<Tile>? = null

    @a58("image_url")
    var imageUrl: String? = null

    @a58("title_formatter")
    var titleFormatter: HtmlFormatter? = null

    @a58("subtitle_formatter")
    var subtitleFormatter: HtmlFormatter? = null

    var interaction: Interaction? = null
}

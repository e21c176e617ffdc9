/*
 * Builds a detail screen on top of the catalog response: the header supplies the content, and the
 * parent receives a null page title and call-to-action.
 */
package tv.molotov.model.reponse

import tv.molotov.model.action.Action
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Tile
import tv.molotov.model.container.Advertising
import tv.molotov.model.container.TileSection
import tv.molotov.model.response.WsFooter
import tv.molotov.model.sharing.SharedData
import tv.molotov.model.tracking.ApiPage
import tv.molotov.model.tracking.TrackPage
import unnamed.ShareIntentBuilder

/**
 * Generic backend-response for the detail models. Contains the heading of the screen and the lists.
 */
class DetailResponse<out Content : BaseContent?>(
        val detailHeader: DetailHeader<Content>?,
        catalog: List<TileSection>,
        metadata: Map<String, String>,
        sharedData: SharedData? = null,
        footer: WsFooter? = null,
        val banner: Tile? = null,
        advertising: Advertising?,
        val offerActions: Map<String, Action>? = null)
    : CatalogResponse(
    catalog,
    footer,
    null,
    TrackPage(ApiPage(metadata = metadata)),
    null,
    advertising
) {
    /**
     * Read through the header on every access, so it is null whenever detailHeader is null.
     */
    val content: Content? get() = detailHeader?.content

    /**
     * Created once, at construction, from the content and the constructor-only sharedData, which
     * may be null; there is no share helper when there is no content.
     */
    internal val shareHelper: ShareIntentBuilder? = content?.run { ShareIntentBuilder(sharedData, this) }
}

/*
 * Holds a catalog screen: tile sections, plus an optional footer, page title and advertising,
 * while the tracking page and call-to-action stay reassignable.
 */
package tv.molotov.model.reponse

import tv.molotov.model.action.Action
import tv.molotov.model.container.Advertising
import tv.molotov.model.container.TileSection
import tv.molotov.model.response.WsFooter
import tv.molotov.model.tracking.TrackPage

open class CatalogResponse(
    val catalog: List<TileSection>,
    val footer: WsFooter?,
    val pageTitle: String?,
    var page: TrackPage,
    var ctaAction: Action?,
    val advertising: Advertising?)

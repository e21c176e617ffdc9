package unnamed

import tv.molotov.model.business.Tile
import tv.molotov.model.container.Section

/**
 * Tags each tile of a section with the page that shows it: [trackingId] goes into the tile's
 * tracking metadata as "current_page", which its actions send (ActionHeaders). A null section or
 * page leaves the tiles as they are.
 */
fun Section<Tile>?.applyTrackingId(trackingId: String?) {
    if (this == null || trackingId == null) return
    items?.forEach { tile ->
        tile.metadata = HashMap(tile.metadata.orEmpty()).apply { put("current_page", trackingId) }
    }
}

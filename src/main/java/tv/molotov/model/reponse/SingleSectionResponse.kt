/*
 * A single optional tile section with an optional title and a reassignable tracking page.
 */
package tv.molotov.model.reponse

import tv.molotov.model.container.TileSection
import tv.molotov.model.tracking.TrackPage

class SingleSectionResponse(
        val section: TileSection?,
        val pageTitle: String?,
        var page: TrackPage)

/*
 * Exposes a tile section and its tracking page read-only: section has a private setter, and page
 * is private and readable only through apiPage.
 */
package tv.molotov.model.response

import tv.molotov.model.container.TileSection
import tv.molotov.model.tracking.ApiPage
import tv.molotov.model.tracking.ApiPageHolder

class TileSectionResponse : ApiPageHolder {

    var section: TileSection? = null
        private set

    private var page: ApiPage? = null

    override val apiPage: ApiPage?
        get() = page

}

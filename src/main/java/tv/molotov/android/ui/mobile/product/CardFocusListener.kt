package tv.molotov.android.ui.mobile.product

import tv.molotov.model.business.Tile

/**
 * Interface notified when the focused product tile changes
 */
interface CardFocusListener {
    /**
     * Called with the first tile of a newly shown section, and again after each scroll state
     * change.
     */
    fun focusChanged(tile: Tile)
}

/*
 * Declares one callback, focusChanged, which hands implementers a Tile.
 */
package tv.molotov.android.ui.tv.product

import tv.molotov.model.business.Tile

interface CardFocusListener {
    fun focusChanged(tile: Tile)
}

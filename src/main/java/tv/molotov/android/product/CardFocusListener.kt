/*
 * Callback contract for reacting when a tile card gains focus.
 */
package tv.molotov.android.product

import tv.molotov.model.business.Tile

interface CardFocusListener {

    fun focusChanged(content: Tile)
}

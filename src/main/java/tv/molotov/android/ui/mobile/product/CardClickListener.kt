/*
 * Callback that receives the product tile the user tapped on a card.
 */
package tv.molotov.android.ui.mobile.product

import tv.molotov.model.business.Tile

interface CardClickListener {
    fun onClick(product: Tile)
}

/*
 * Shows one tile as a card in a RecyclerView. It loads the tile's "card" image and sends clicks
 * and focus changes on the whole item view to the two listeners, each time passing the tile that
 * was bound last.
 */
package tv.molotov.android.ui.mobile.product

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.business.Tile
import tv.molotov.model.business.getUrl
import unnamed.R
import unnamed.load
import unnamed.withFocusListener

class CardProductViewHolder(
    itemView: View,
    private val cardFocusListener: CardFocusListener,
    private val clickListener: CardClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once when the holder is built and reused on every bind, so the item layout must
     * contain iv_card_product.
     */
    private val imageView: ImageView = itemView.findViewById(R.id.iv_card_product)

    fun bind(product: Tile) {
        imageView.load(product.imageBundle?.getUrl("card"))

        // Each bind replaces the click listener, so a recycled holder reports only its newest
        // tile.
        itemView.setOnClickListener { clickListener.onClick(product) }

        val view: View = itemView
        val context: Context = itemView.context
        view.withFocusListener(context) { cardFocusListener.focusChanged(product) }
    }
}

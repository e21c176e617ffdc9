/*
 * RecyclerView holder for a product card: bind loads the tile's "card" image and routes clicks and
 * focus changes to the listeners passed at construction.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.ui.mobile.product.CardClickListener
import tv.molotov.android.ui.mobile.product.CardFocusListener
import tv.molotov.model.business.Tile
import tv.molotov.model.business.getUrl

class ProductCardViewHolder(itemView: View, private val cardFocusListener: CardFocusListener, private val clickListener: CardClickListener) : RecyclerView.ViewHolder(itemView) {
    /**
     * Looked up once per holder; each rebind reuses this view and replaces both listeners.
     */
    private val imageView: ImageView = itemView.findViewById(R.id.imageView)!!

    fun bind(product: Tile) {
        imageView.loadImage(product.imageBundle?.getUrl("card"))
        itemView.setOnClickListener { clickListener.onClick(product) }
        // The hasFocus flag is ignored, so focusChanged fires when the card loses focus as well as
        // when it gains it.
        itemView.setOnFocusChangeListener { _, _ -> cardFocusListener.focusChanged(product) }
    }
}

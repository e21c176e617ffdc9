package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.ui.mobile.product.CardClickListener
import tv.molotov.android.ui.mobile.product.CardFocusListener
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.Tile

class TileAdapter(
    private val cardFocusListener: CardFocusListener,
    private val clickListener: CardClickListener
) : RecyclerView.Adapter<CardViewHolder2>() {

    val items = ArrayList<Tile>()

    override fun onBindViewHolder(holder: CardViewHolder2, position: Int) {
        val product = items[position]
        holder.bind(product)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder2 {
        // The layout depends only on whether the device is a TV. viewType is ignored.
        val isTv = HardwareUtils.isTv(parent.context)

        val layout = if (isTv) {
            LayoutResIds.tileCardTv
        } else {
            LayoutResIds.tileCard
        }

        return CardViewHolder2(
            parent.inflate(layout),
            cardFocusListener, clickListener
        )
    }

    /**
     * A null list clears the adapter. The elements are copied into the adapter's own list, so
     * later changes to the caller's list are not seen.
     */
    fun updateTiles(products: List<Tile>?) {
        items.clear()
        if (products != null) {
            items.addAll(products)
        }

        // This is a full refresh with no per-item diff, so every visible holder rebinds.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}

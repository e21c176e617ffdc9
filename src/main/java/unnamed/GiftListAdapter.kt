/*
 * Keeps its own list of offers, which submitGifts replaces as a whole before redrawing every row.
 * Each row's holder finds its image and two texts once. On every bind it fills them and sets a new
 * click listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.business.build
import tv.molotov.model.business.getUrl
import tv.molotov.model.getActionsFromKeys
import tv.molotov.model.handle
import tv.molotov.model.response.WsGift

/**
 * The offers of the gift list: each one's picture, description and price; a click runs the
 * offer's on_click actions.
 */
class GiftListAdapter : RecyclerView.Adapter<GiftListAdapter.GiftViewHolder>() {

    private val gifts = ArrayList<WsGift>()

    /** Replaces the shown offers. */
    fun submitGifts(list: List<WsGift>?) {
        gifts.clear()
        // A null list leaves the adapter empty.
        list?.let { gifts.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = gifts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder =
        GiftViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gift, parent, false))

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        holder.bind(gifts[position])
    }

    class GiftViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(ResourceIds.iv_gift)!!
        private val description: TextView = view.findViewById(ResourceIds.tv_gift_description)!!
        private val price: TextView = view.findViewById(ResourceIds.tv_gift_price)!!

        fun bind(gift: WsGift) {
            // Only the bundle's "poster" image is loaded.
            image.loadImage(gift.imageBundle.getUrl("poster"))
            description.text = gift.descriptionFormatter.build()
            // The price formatter is used when set, else the "price from" formatter.
            price.text = (gift.priceFormatter ?: gift.priceFromFormatter).build()
            itemView.setOnClickListener {
                // At click time, the actions whose keys are in onClickActionKeys are picked from
                // the gift's actions and handled.
                gift.actions.getActionsFromKeys(gift.onClickActionKeys).handle()
            }
        }
    }
}

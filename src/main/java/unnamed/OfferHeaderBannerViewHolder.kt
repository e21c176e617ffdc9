/*
 * Inflates the offer_header_banner layout and hands a tile to the OfferHeaderBannerView at its
 * root.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.ui.mobile.detail.OfferHeaderBannerView
import tv.molotov.model.business.Tile

class OfferHeaderBannerViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.offer_header_banner)) {

    private lateinit var offerHeaderBannerView: OfferHeaderBannerView

    fun bind(tile: Tile?) {
        // A null tile returns before the cast, so the view keeps its earlier content.
        if (tile == null) {
            return
        }

        // The cast throws ClassCastException unless the layout root is an OfferHeaderBannerView.
        offerHeaderBannerView = itemView as OfferHeaderBannerView
        offerHeaderBannerView.bind(tile)
    }
}

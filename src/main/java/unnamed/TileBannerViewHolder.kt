/*
 * Binds a tile to a banner row. The section's display type picks one of four banner kinds, which
 * sets the image width and chooses the asset, and the height then follows the asset's aspect
 * ratio. Binding stops early when the tile, section or matching asset is missing or the display
 * type is none of the four, and by then the width may already have changed. The banner view is
 * tracked before the asset checks, and clicks are tracked before being passed to the tile's
 * onClick.
 */
package unnamed

import tv.molotov.android.section.TileWrapper
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import tv.molotov.model.business.isBanner1
import tv.molotov.model.business.isBanner2
import tv.molotov.model.business.isBanner3
import tv.molotov.model.business.isBanner4
import tv.molotov.model.business.getBanner1Asset
import tv.molotov.model.business.getBanner2Asset
import tv.molotov.model.business.getBanner3Asset
import tv.molotov.model.business.getBanner4Asset
import tv.molotov.model.business.onClick

class TileBannerViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_tile_banner)) {
    private val imageView: ImageView = itemView.findViewById(R.id.banner_image)!!
    private val outerCard: MaterialCardView = itemView.findViewById(R.id.banner_outer_card)!!
    private val innerCard: MaterialCardView = itemView.findViewById(R.id.banner_inner_card)!!

    fun bind(tileWrapper: TileWrapper, isTv: Boolean) {
        val tile = tileWrapper.tile ?: return
        val section = tileWrapper.section ?: return

        AnalyticsTracker.trackBannerViewed(tile)

        val layoutParams = imageView.layoutParams
        val context = section.context

        val imageAsset = if (context.isBanner1()) {
            layoutParams.width = DimensUtils.getBanner1Width(imageView.context, isTv)
            tile.getBanner1Asset() ?: return
        } else if (context.isBanner2()) {
            // On TV, banners 2 to 4 use fixed pixel widths; otherwise the width comes from
            // DimensUtils.
            layoutParams.width = if (isTv) 856 else DimensUtils.getBanner2Width(imageView.context)
            tile.getBanner2Asset() ?: return
        } else if (context.isBanner3()) {
            layoutParams.width = if (isTv) 560 else DimensUtils.getBanner3Width(imageView.context)
            tile.getBanner3Asset() ?: return
        } else if (context.isBanner4()) {
            layoutParams.width = if (isTv) 256 else DimensUtils.getBanner4Width(imageView.context)
            tile.getBanner4Asset() ?: return
        } else {
            Logger.warn("Display type '${context?.displayType}' not handled")
            null
        } ?: return
        // A zero or negative width, such as the match_parent or wrap_content constants, gives null
        // and so a height of 0. For example, a width of 856 with a 1712 by 400 asset gives 856 /
        // 1712 * 400 = 200.
        val width = layoutParams.width.toFloat().takeIf { it > 0 }

        // Keep the asset's aspect ratio for the computed width
        layoutParams.height =
            width?.let { (it / imageAsset.width * imageAsset.height).toInt() } ?: 0

        imageView.loadImage(imageAsset.url, R.drawable.banner_placeholder)
        // The listener is replaced on each bind, so a recycled holder opens only the tile it was
        // last bound to.
        itemView.setOnClickListener {
            AnalyticsTracker.trackTradeBannerClicked(tile)
            tile.onClick(imageView.getActivity())
        }

        // Only banners 1 to 4 reach this point, so banner 1 gets its own corner radii and banners
        // 2 to 4 share the default pair.
        if (context.isBanner1()) {
            outerCard.radius = itemView.context.resources.getDimension(R.dimen.banner1_outer_radius)
            innerCard.radius = itemView.context.resources.getDimension(R.dimen.banner1_inner_radius)
        } else {
            outerCard.radius = itemView.context.resources.getDimension(R.dimen.banner_outer_radius)
            innerCard.radius = itemView.context.resources.getDimension(R.dimen.banner_inner_radius)
        }
    }

    companion object {
        private val TAG = TileBannerViewHolder::class.java.simpleName
    }
}

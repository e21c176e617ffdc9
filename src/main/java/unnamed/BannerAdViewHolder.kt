package unnamed

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.ui.mobile.OnAdContainerListener
import tv.molotov.model.business.Tile

/** An advertising section (ItemType.BANNER_AD): an empty container that the page's ad listener fills. */
class BannerAdViewHolder(parent: ViewGroup, private val onAdContainerListener: OnAdContainerListener?) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.item_ad_container)) {

    fun bind(tiles: List<Tile>?) {
        val container = itemView as FrameLayout
        container.removeAllViews()
        onAdContainerListener?.onAdContainerDisplay(container, tiles.orEmpty())
    }
}

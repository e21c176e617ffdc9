package unnamed

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.leanback.widget.Presenter
import tv.molotov.model.TileWrapperTv

@StabilityInferred(parameters = 1)
open class TilePresenter : BaseRowPresenter() {
    /**
     * Only TileWrapperTv items are bound; any other item throws. The holder must be a
     * TvBannerViewHolder, or the cast fails.
     */
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        when (item) {
            is TileWrapperTv -> {
                val holder = viewHolder as TvBannerViewHolder
                holder.bind( item)
            }
            else -> throw IllegalArgumentException("Item type not supported: $item")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return TvBannerViewHolder(parent!!)
    }
}

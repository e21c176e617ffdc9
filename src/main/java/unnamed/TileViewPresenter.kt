/*
 * A Leanback presenter that creates TvBannerViewHolder views and binds TileWrapperTv items into
 * them.
 */
package unnamed

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import tv.molotov.model.TileWrapperTv

class TileViewPresenter : BaseRowPresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder = TvBannerViewHolder(parent)

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // Any other item type throws IllegalArgumentException, so rows using this presenter must
        // hold only TileWrapperTv items.
        if (item !is TileWrapperTv) {
            throw IllegalArgumentException("Item type not supported: $item")
        }
        (viewHolder as TvBannerViewHolder).bind(item)
    }
}

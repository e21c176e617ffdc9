/*
 * Leanback presenter that creates TileWrapperViewHolder views and binds each TileWrapperTv item's
 * tile. Binding any other item type throws IllegalArgumentException.
 */
package unnamed

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import tv.molotov.model.TileWrapperTv

class TagPresenter : BaseRowPresenter() {
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        if (item !is TileWrapperTv) {
            throw IllegalArgumentException("Item type not supported: $item")
        }
        (viewHolder as TileWrapperViewHolder).bind(item.tile)
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return TileWrapperViewHolder(parent)
    }
}

/*
 * A Leanback presenter that creates TileWrapperViewHolder rows and binds each TileWrapperTv item's
 * tile into them.
 */
package unnamed

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import tv.molotov.model.TileWrapperTv

class TileWrapperPresenter : BaseRowPresenter() {
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // Any other item type throws IllegalArgumentException instead of binding. The cast below
        // depends on onCreateViewHolder having built the holder.
        if (item !is TileWrapperTv) {
            throw IllegalArgumentException("item type not supported: $item")
        }

        viewHolder as TileWrapperViewHolder

        viewHolder.bind(item.tile)
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return TileWrapperViewHolder(parent)
    }
}

/*
 * Leanback presenter that creates a TileCardPresenter as each view holder and binds TileWrapperTv
 * items to it. Any other item type throws IllegalArgumentException, so the rows it serves must
 * hold only tiles.
 */
package unnamed

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import tv.molotov.model.TileWrapperTv

open class TileTvPresenter : BaseRowPresenter() {

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        when (item) {
            is TileWrapperTv -> {
                val tileCardPresenter = viewHolder as TileCardPresenter
                tileCardPresenter.bind(item)
            }
            else -> {
                throw IllegalArgumentException("Item type not supported: $item")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        TileCardPresenter(parent)
}

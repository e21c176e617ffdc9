package unnamed

import android.view.ViewGroup
import androidx.leanback.widget.Presenter

class TileCardPresenter : BaseTilePresenter() {

    /**
     * Only holder creation is overridden here. Binding is left to BaseTilePresenter.
     */
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return TileCardViewHolder(parent)
    }
}

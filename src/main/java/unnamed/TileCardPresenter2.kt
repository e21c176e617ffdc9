package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import tv.molotov.model.TileWrapperTv

class TileCardPresenter2 : BaseRowPresenter() {

    private var titleView: TextView? = null

    override fun onBindViewHolder(vh: Presenter.ViewHolder, item: Any) {
        // Only TileWrapperTv items are supported; any other item throws IllegalArgumentException.
        if(item !is TileWrapperTv)
            throw IllegalArgumentException("Item type not supported: $item")

        // No text is set while titleView is null.
        titleView?.text = item.tile.title
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view: View = parent.inflate(LayoutIds.title_tile)
        titleView = view.findViewById(ResourceIds.tile_title)
        return Presenter.ViewHolder(view)
    }
}

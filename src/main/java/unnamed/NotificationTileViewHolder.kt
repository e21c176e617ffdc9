package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import tv.molotov.model.TileWrapperTv

/** A notification tile in a TV row (NotificationPresenter's holder): the tile's title. */
class NotificationTileViewHolder(parent: ViewGroup) : Presenter.ViewHolder(TextView(parent.context)) {

    fun bind(item: TileWrapperTv) {
        (view as TextView).text = item.tile.title
    }
}

package unnamed

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import tv.molotov.model.TileWrapperTv

/**
 * Creates NotificationTileViewHolder views for a Leanback row and binds each item as a
 * TileWrapperTv.
 */
class NotificationPresenter : BaseRowPresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder = NotificationTileViewHolder(parent)

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // A holder that is not a NotificationTileViewHolder throws here.
        val holder = viewHolder as NotificationTileViewHolder
        // Any item that is not a TileWrapperTv, null included, makes the cast throw.
        holder.bind(item as TileWrapperTv)
    }
}

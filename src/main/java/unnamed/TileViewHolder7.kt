/*
 * Binds a leanback tile view either as a content tile with lock and unavailable markers or as a
 * see-more tile. bindChannel converts a channel to a tile and hands it to bindTile. bindTile
 * ignores null and picks the layout by the tile's type string.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import tv.molotov.model.business.Channel
import tv.molotov.model.business.Tile
import tv.molotov.model.business.displayLock
import tv.molotov.model.business.displayUnavailable
import tv.molotov.model.business.getUrl
import tv.molotov.model.business.toTile

class TileViewHolder(parent: ViewGroup) :
    Presenter.ViewHolder(parent.inflate(R.layout.tile)) {
    private val logoImage: ImageView = view.findViewById(R.id.logo)
    private val statusIcon: ImageView = view.findViewById(R.id.status)
    private val seeMoreText: TextView = view.findViewById(R.id.see_more)
    private val lockOverlay: View = view.findViewById(R.id.lock)

    private fun bindTileContent(tile: Tile) {
        // Each branch resets every view it uses, since a recycled holder may still be showing the
        // see-more state.
        logoImage.visibility = View.VISIBLE
        seeMoreText.visibility = View.GONE

        // Lock takes precedence over unavailable: a tile reporting both gets the lock icon and the
        // overlay.
        when {
            tile.displayLock() -> {
                statusIcon.setImageResource(R.drawable.ic_lock)
                lockOverlay.visibility = View.VISIBLE
                statusIcon.visibility = View.VISIBLE
            }
            tile.displayUnavailable() -> {
                statusIcon.setImageResource(R.drawable.ic_unavailable)
                lockOverlay.visibility = View.GONE
                statusIcon.visibility = View.VISIBLE
            }
            else -> {
                lockOverlay.visibility = View.GONE
                statusIcon.visibility = View.GONE
            }
        }

        logoImage.loadImageInto(tile.imageBundle.getUrl("logo_dark"), R.drawable.placeholder)
    }

    private fun bindSeeMore() {
        logoImage.visibility = View.GONE
        statusIcon.visibility = View.GONE
        lockOverlay.visibility = View.GONE
        seeMoreText.visibility = View.VISIBLE
        view.setOnLongClickListener(null)
    }

    fun bindChannel(channel: Channel?) {
        bindTile(channel?.toTile())
    }

    fun bindTile(tile: Tile?) {
        // A null tile, including one from a null channel, leaves the views as they were last
        // bound.
        tile ?: return

        if ("see_more" == tile.type) {
            bindSeeMore()
        } else {
            bindTileContent(tile)
        }
    }
}

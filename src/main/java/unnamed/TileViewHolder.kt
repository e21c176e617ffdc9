/*
 * A Leanback presenter view holder for a tile. bind sets the background and title colours from the
 * tile's selection state and shows its title.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import tv.molotov.model.business.Tile
import tv.molotov.model.business.isSelected

class TileWrapperViewHolder(parent: ViewGroup) :
    Presenter.ViewHolder(parent.inflate(R.layout.item_tile)) {

    /**
     * The !! makes construction throw if the layout has no title view.
     */
    private val titleView: TextView = view.findViewById<TextView>(ResourceIds.title)!!

    fun bind(tile: Tile) {
        val res = view.resources
        if (tile.isSelected()) {
            // Both branches set the background and the text colour, so a reused holder never keeps
            // the previous tile's colours.
            view.setBackgroundResource(R.color.tile_selected_background)
            titleView.setTextColor(res.getColor(R.color.tile_selected_text))
        } else {
            view.setBackgroundResource(R.color.tile_background)
            titleView.setTextColor(res.getColor(R.color.tile_text))
        }
        titleView.text = tile.title
    }
}

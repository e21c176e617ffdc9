/*
 * Shows a tile's formatted title and sends taps to the tile's click handling, using the activity
 * that hosts the item view.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.business.Tile
import tv.molotov.model.business.build
import tv.molotov.model.business.onClick

class SearchSuggestionViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_tile_layout_5)) {

    private val titleView: TextView = itemView.findViewById(R.id.layout_5_title)!!

    fun bind(tile: Tile?) {
        titleView.text = tile?.titleFormatter.build()
        // Each bind replaces the listener, so a recycled view acts on the current tile; the tile
        // may be null.
        titleView.setOnClickListener { tile.onClick(itemView.activity) }
    }
}

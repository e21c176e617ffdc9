/*
 * A list row that shows a tile's title, subtitle and description and opens the tile on tap. The
 * tile may be null: build is called on nullable formatters and onClick on a nullable Tile. The
 * subtitle goes through setSpannedTextOrGone, while the title and description are assigned
 * directly.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.business.Tile
import tv.molotov.model.business.build
import tv.molotov.model.business.onClick

class TileInfoViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    parent.inflate(R.layout.tile_info_item)
) {

    companion object {

        /**
         * The second parameter is the holder. Its itemView supplies the activity passed to
         * onClick, which is called even when tile is null.
         */
        private fun onTileClick(tile: Tile?, v: TileInfoViewHolder, view: View) {
            tile.onClick(
                    v.itemView.getActivity()
            )
        }
    }

    private val titleView: TextView = itemView.findViewById(ResourceIds.title)!!

    private val subtitleView: TextView = itemView.findViewById(ResourceIds.subtitle)!!

    private val descriptionView: TextView = itemView.findViewById(ResourceIds.description)!!

    fun bind(tile: Tile?) {
        titleView.text = tile?.titleFormatter.build()

        subtitleView.setSpannedTextOrGone(tile?.subtitleFormatter.build())

        descriptionView.text = tile?.descriptionFormatter.build()

        // The listener captures the tile from this bind, so a recycled row uses its latest tile.
        itemView.setOnClickListener { v -> onTileClick(tile, this@TileInfoViewHolder, v) }
    }
}

/*
 * Binds a tile section row; clicking it replaces that section in a TileAdapter at the holder's
 * current position.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.business.isEmpty
import tv.molotov.model.container.TileSection

class TileSectionViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.tile_section_item)) {

    fun bind(adapter: BaseTileAdapter, section: TileSection) {
        // Reused holders drop the previous click listener first, so an empty section ends up not
        // clickable.
        itemView.setOnClickListener(null)
        if (section.isEmpty()) return

        itemView.setOnClickListener {
            if (adapter !is TileAdapter)
                throw RuntimeException("Adapter is not a TileGridAdapter, this should not happen. $adapter")

            (adapter as TileAdapter).replaceSection(adapterPosition, section)
        }
    }
}

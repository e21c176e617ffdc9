package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.business.Tile
import tv.molotov.model.business.getTitle
import tv.molotov.model.business.isSelected
import tv.molotov.model.business.onClick
import tv.molotov.model.container.SectionContext

/** A tag of a selectable tag section (ItemType.SELECTABLE_TAG): its title, shown selected when the tile's style says so. */
class TagTileViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_tile_row)) {
    private val titleView: TextView = itemView.findViewById(R.id.title)!!

    fun bind(tile: Tile?, sectionContext: SectionContext?) {
        titleView.text = tile.getTitle()
        itemView.isSelected = tile.isSelected()
        itemView.setOnClickListener { tile.onClick(itemView.activity) }
    }
}

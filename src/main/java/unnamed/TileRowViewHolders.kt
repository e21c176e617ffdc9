package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.model.business.Tile
import tv.molotov.model.business.getTitle
import tv.molotov.model.business.getUrl
import tv.molotov.model.business.onClick

/**
 * A tile row with its title and, where the layout has one, its picture under imageKey; a click
 * runs the tile's click actions.
 */
open class TileRowViewHolder(parent: ViewGroup, @LayoutRes layout: Int, private val imageKey: String?) :
    RecyclerView.ViewHolder(parent.inflate(layout)) {
    private val titleView: TextView = itemView.findViewById(R.id.title)!!
    private val imageView: ImageView? = itemView.findViewById(R.id.image)

    fun bind(tile: Tile?) {
        titleView.setSpannedTextOrGone(tile.getTitle())
        imageKey?.let { imageView?.loadImage(tile.getUrl(it)) }
        itemView.setOnClickListener { tile.onClick(itemView.activity) }
    }
}

/** A category of an inline folder section (ItemType.CATEGORY). */
class CategoryTileViewHolder(parent: ViewGroup) : TileRowViewHolder(parent, R.layout.item_tile_row, null)

/** The person a section is about, as its header (ItemType.HEADER_PERSON). */
class PersonHeaderTileViewHolder(parent: ViewGroup) : TileRowViewHolder(parent, R.layout.item_person, "profile")

/** A person on a phone (ItemType.PERSON; a tablet shows InlineTileViewHolder). */
class PersonTileViewHolder(parent: ViewGroup) : TileRowViewHolder(parent, R.layout.item_person, "profile") {
    fun bind(item: TileItem) = bind(item.tile)
}

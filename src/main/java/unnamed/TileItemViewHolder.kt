package unnamed

import android.view.ViewGroup
import tv.molotov.android.component.mobile.adapter.Selectable

/** A tile item row (ItemType.DESCRIPTION), selectable like the other tile items. */
class TileItemViewHolder(parent: ViewGroup) : SelectableTileViewHolder(parent, R.layout.tile_item) {
    fun bind(item: TileItem, adapter: Selectable) = bind(item.tile, adapter)
}

package unnamed

import android.view.ViewGroup

/** A tile of a multi-inline section (ItemType.MULTI_INLINE), selectable like the other tile items. */
class ChannelTileViewHolder(parent: ViewGroup) : SelectableTileViewHolder(parent, R.layout.tile_item)

package unnamed

import android.view.ViewGroup
import tv.molotov.model.business.Tile
import tv.molotov.model.business.getUrl

/** The "see more" row of a channel section (ItemType.SEE_MORE_SQUARE): the last channel's logo. */
class Type23TileViewHolder(parent: ViewGroup) : SeeMoreViewHolder(parent, R.layout.item_see_more) {
    override fun bindTile(tile: Tile) {
        imageView?.loadImage(tile.getUrl("logo"))
    }
}

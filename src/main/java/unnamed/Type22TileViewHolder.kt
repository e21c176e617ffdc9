package unnamed

import android.view.ViewGroup
import tv.molotov.model.business.Tile
import tv.molotov.model.business.getUrl

/** The "see more" row of a person section (ItemType.SEE_MORE_CIRCLE): the last person's picture. */
class Type22TileViewHolder(parent: ViewGroup) : SeeMoreViewHolder(parent, R.layout.item_see_more) {
    override fun bindTile(tile: Tile) {
        imageView?.loadImage(tile.getUrl("profile"))
    }
}

package unnamed

import android.view.ViewGroup
import tv.molotov.model.business.Tile
import tv.molotov.model.business.getUrl

/** The "see more" row of a poster section (ItemType.SEE_MORE_POSTER): the last poster shown behind the count. */
class SeeMorePosterViewHolder(parent: ViewGroup) : SeeMoreViewHolder(parent, R.layout.item_see_more) {
    override fun bindTile(tile: Tile) {
        imageView?.loadImage(tile.getUrl("poster"))
    }
}

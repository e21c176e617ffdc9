/*
 * Poster tile holder on the tile_poster layout that loads the tile's poster_with_channel image.
 */
package unnamed

import android.view.ViewGroup
import tv.molotov.model.business.Tile
import tv.molotov.model.business.getUrl

class PosterViewHolder2(parent: ViewGroup) : SeeMoreViewHolder(parent, LayoutIds.tile_poster) {
    override fun bindTile(tile: Tile) {
        imageView?.loadImage(tile.getUrl("poster_with_channel"))
    }
}

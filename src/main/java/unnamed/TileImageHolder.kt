/*
 * SeeMoreViewHolder on the tile image layout that loads the tile's content URL as a placeholder
 * image, skipping when imageView is null.
 */
package unnamed

import android.view.ViewGroup
import tv.molotov.model.business.Tile

class TileImageHolder(private val parent: ViewGroup) : SeeMoreViewHolder(
    parent,
    LayoutIds.item_tile_image
) {
    override fun bindTile(tile: Tile) {
        imageView?.loadPlaceholderImage(tile.contentUrl)
    }
}

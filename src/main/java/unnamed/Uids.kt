package unnamed

import tv.molotov.model.business.Entity
import tv.molotov.model.business.Tile

/** The ids under which the pages of a content are opened, and the catalog page of a category. */
object Uids {
    /** The tile's type and id ("program_42"), as [Entity.getUid] joins them. */
    @JvmStatic
    fun tileUid(tile: Tile): String = tile.uid

    @JvmStatic
    fun channelUid(channelId: String?): String = Entity(Entity.TYPE_CHANNEL, channelId).uid

    /** The sections of a category, as the API serves them (`v2/categories/{categoryId}/sections`). */
    @JvmStatic
    fun catalogUrl(categoryId: String?): String = "v2/categories/$categoryId/sections"
}

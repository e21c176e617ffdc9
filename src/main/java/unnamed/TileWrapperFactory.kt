package unnamed

import tv.molotov.android.component.common.ItemType
import tv.molotov.android.ui.template.item.NavItem
import tv.molotov.android.ui.template.item.SectionNavItemFactory
import tv.molotov.androidcore.AppInfos
import tv.molotov.model.business.displayEmptySection
import tv.molotov.model.business.getSeeMoreViewType
import tv.molotov.model.business.getTotalCount
import tv.molotov.model.business.hasHeader
import tv.molotov.model.container.TileSection
import tv.molotov.model.getAction

/**
 * A section's rows in the tile grid, each with the section's anchor: its header when it has one,
 * then its empty text or its first columnCount tiles. When the section holds more than that and has
 * a view-more action, the last row shown is the "see more" row (TileAdapter.replaceSection opens it
 * in place).
 */
object TileWrapperFactory {

    fun addTileWrappers(
        section: TileSection,
        anchor: NavItem?,
        tileWrappers: MutableList<TileItem>,
        columnCount: Int,
        appInfos: AppInfos,
    ) {
        if (section.hasHeader()) {
            tileWrappers.add(TileItem(section).withAnchor(anchor))
        }
        if (section.displayEmptySection()) {
            tileWrappers.add(TileItem(ItemType.EMPTY_SECTION, section).withAnchor(anchor))
            return
        }
        val tiles = section.items ?: return
        val shown = minOf(tiles.size, columnCount)
        val seeMore = shown < section.getTotalCount() && section.actionMap.getAction("view_more") != null
        for (i in 0 until shown) {
            val item = if (seeMore && i == shown - 1) {
                TileItem(section.getSeeMoreViewType(), tiles[i], section)
            } else {
                TileItem(tiles[i], section, appInfos)
            }
            tileWrappers.add(item.withAnchor(anchor))
        }
    }

    /** A section's header row, when it has one (with the factory's anchor), then all its tiles. */
    fun createHeaderAndItemWrappers(
        section: TileSection,
        anchorFactory: SectionNavItemFactory?,
        appInfos: AppInfos,
    ): List<TileItem> {
        val anchor = if (section.hasHeader()) anchorFactory?.toNavItem(section) else null
        val items = mutableListOf<TileItem>()
        if (section.hasHeader()) {
            items.add(TileItem(section).withAnchor(anchor))
        }
        items.addAll(createItemWrappers(section, anchor, appInfos))
        return items
    }

    /** All of a section's tiles, each with [anchor]. */
    fun createItemWrappers(section: TileSection, anchor: NavItem?, appInfos: AppInfos): List<TileItem> =
        section.items.orEmpty().map { TileItem(it, section, appInfos).withAnchor(anchor) }
}

/*
 * Holds the tile items of one section, with a column count worked out once at construction. Tiles
 * are inserted, appended by section, or removed in the caller's mutable list, and refresh runs
 * after each change. The first item counts as the header whenever the section declares one.
 */
package unnamed

import tv.molotov.android.ui.template.item.NavItem
import tv.molotov.androidcore.AppInfos
import tv.molotov.model.business.Tile
import tv.molotov.model.business.Tiles
import tv.molotov.model.business.getTotalCount
import tv.molotov.model.business.hasHeader
import tv.molotov.model.container.TileSection

class SectionTileList(
    val section: TileSection,
    private val tileWrappers: MutableList<TileItem>,
    initialColumnCount: Int,
    private val appInfos: AppInfos
) {
    /**
     * The count never changes after construction. addSection passes it to the factory, so appended
     * sections use the same count.
     */
    var columnCount: Int = countColumns(section, initialColumnCount)
        private set

    init {
        refresh()
    }

    /**
     * Index 0 is treated as the header only when the list is not empty and the section declares a
     * header.
     */
    fun getHeaderTile(): TileItem? = if (tileWrappers.isNotEmpty() && section.hasHeader()) {
        tileWrappers[0]
    } else {
        null
    }

    fun getSlug(): String = section.slug
    /**
     * Throws IndexOutOfBoundsException for a position outside the list. Position 0 is the header
     * when the section has one.
     */
    fun getTile(sectionPosition: Int) = tileWrappers[sectionPosition]

    fun addTile(position: Int, tileWrapper: TileItem) {
        tileWrappers.add(position, tileWrapper)
        refresh()
    }

    fun addSection(section: TileSection, anchor: NavItem?) {
        TileWrapperFactory.addTileWrappers(section, anchor, tileWrappers, columnCount, appInfos)
        refresh()
    }

    fun removeTile(tile: Tile): Int {
        // Only the first matching tile is removed, and its former index is returned, or -1 when
        // nothing matches. Returning right after the removal stops the loop from continuing over
        // the changed list.
        for ((index, tileWrapper) in tileWrappers.withIndex()) {
            if (Tiles.equals(tileWrapper.tile, tile)) {
                tileWrappers.remove(tileWrapper)
                refresh()
                return index
            }
        }
        return -1
    }

    @Synchronized
    private fun refresh() {
        if (tileWrappers.size == 0) {
            return
        }

        // For example, 5 items in a section with a header leave 4 regular tiles.
        val tilesWithoutHeaderCount = tileWrappers.size - if (section.hasHeader()) 1 else 0
        if (tilesWithoutHeaderCount == 0) {
            return
        }
    }

    companion object {
        /**
         * For example, a paged section with 40 total items and 10 loaded items keeps the given
         * count. Without a pager, or when everything is loaded, the count is the number of loaded
         * items, or 6 for a list layout with the episode display type.
         */
        private fun countColumns(section: TileSection, columnCount: Int): Int {
            val pager = section.pager
            val items = section.items
            val tileCount = items?.size ?: 0
            val totalCount = section.getTotalCount()
            return if (pager == null || totalCount <= tileCount) {
                if ("list" == section.context?.layout) {
                    if ("episode" == section.context?.displayType) {
                        return 6
                    }
                }
                tileCount
            } else {
                columnCount
            }
        }
    }
}

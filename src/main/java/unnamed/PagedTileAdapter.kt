/*
 * Adds a single loader placeholder tile to the end of a tile adapter while more items load.
 * sectionItems and visibleItems are changed together. Insert and remove notifications use
 * positions in sectionItems.
 */
package unnamed

import tv.molotov.android.component.common.ItemType
import tv.molotov.androidcore.AppInfos
import tv.molotov.model.container.TileSection

class PagedTileAdapter(appInfos: AppInfos) : LiveTileAdapter(appInfos) {
    private val placeholder = TileItem(ItemType.LOADER)

    fun addPlaceholder() {
        // Removing first keeps at most one placeholder and moves it to the end.
        removePlaceholder()
        sectionItems.add(placeholder)
        visibleItems.add(placeholder)
        // After add, the new item sits at the last index.
        notifyItemInserted(sectionItems.size - 1)
    }

    fun hasPlaceholder(): Boolean {
        return sectionItems.contains(placeholder)
    }

    fun removePlaceholder() {
        val index = sectionItems.indexOf(placeholder)
        if (index >= 0) {
            sectionItems.remove(placeholder)
            visibleItems.remove(placeholder)
            notifyItemRemoved(index)
        }
    }

    /**
     * Appends to both lists without notifying the adapter and returns how many items were added.
     */
    override fun appendItems(section: TileSection, list: List<TileItem>): Int {
        sectionItems.addAll(list)
        visibleItems.addAll(list)
        return list.size
    }
}

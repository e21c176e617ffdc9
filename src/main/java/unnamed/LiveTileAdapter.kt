/*
 * Keeps two lists of TileItem: sectionItems holds every item appended for the sections, while
 * visibleItems is what the adapter shows, with a section's last item swapped for a see-more item
 * when it has a view_more action. Items enter through setSection, addSection or
 * appendSectionItems; afterwards handleTileEvent applies pushed TileEvents, filtering each target
 * by page and section slug, then adding, updating or removing a tile with the matching notify
 * call. Inserts and removals notify visibleItems positions, while updates and the refresh methods
 * notify indices into sectionItems.
 */
package unnamed

import unnamed.Logger
import android.text.TextUtils
import tv.molotov.android.component.common.ItemType
import tv.molotov.android.ui.template.item.SectionNavItemFactory
import tv.molotov.androidcore.AppInfos
import tv.molotov.model.getAction
import tv.molotov.model.business.Tile
import tv.molotov.model.business.Tiles
import tv.molotov.model.business.Videos
import tv.molotov.model.business.getSeeMoreViewType
import tv.molotov.model.business.shouldDisplay
import tv.molotov.model.container.TileSection
import tv.molotov.model.push.TileEvent
import tv.molotov.model.tracking.TrackPage
import tv.molotov.model.response.PersonActionResponse
import tv.molotov.model.response.ProgramActionResponse

/**
 * Adapter for tile sections whose tiles can be added, updated or removed by [TileEvent] pushes.
 */
open class LiveTileAdapter(
    appInfos: AppInfos,
    onItemFocused: ((Int) -> Unit)? = null
) : BaseTileAdapter(null, appInfos, onItemFocused) {
    /**
     * Shares TileItem objects with visibleItems, so changing an item's tile here changes what is
     * shown.
     */
    @JvmField protected val sectionItems: MutableList<TileItem> = ArrayList()
    @JvmField protected val visibleItems: MutableList<TileItem> = ArrayList()
    /** The shown items, as subclasses that add their own items (a placeholder) reach them. */
    protected val items: MutableList<TileItem> get() = visibleItems

    /**
     * Does nothing when no existing item carries the slug, since the section object is taken from
     * such an item; otherwise the item is appended to both lists and inserted at the old visible
     * size, e.g. 5.
     */
    private fun addTile(sectionSlug: String, newTile: Tile) {
        val pos = visibleItems.size
        val cw = createTileWrapper(newTile, sectionSlug) ?: return
        sectionItems.add(cw)
        visibleItems.add(cw)
        notifyItemInserted(pos)
    }

    /**
     * Only the first item matching the slug and Tiles.equals is removed. A section's last item
     * shown as a see-more item is not itself in visibleItems, so indexOf gives -1 and no removal
     * is notified.
     */
    private fun removeTile(sectionSlug: String, newTile: Tile) {
        for (i in sectionItems.indices) {
            val cw = sectionItems[i]
            if (sectionSlug == cw.section.slug && Tiles.equals(cw.tile, newTile)) {
                sectionItems.remove(cw)
                val visiblePos = visibleItems.indexOf(cw)
                visibleItems.remove(cw)
                try {
                    if (visiblePos >= 0) {
                        notifyItemRemoved(visiblePos)
                    }
                } catch (e: Exception) {
                    Logger.error(e, "Could not notify data change after update")
                }
                return
            }
        }
    }

    /**
     * Replaces the tile of the first item on the same channel in place, keeping the wrapper so
     * both lists see the new tile.
     */
    private fun updateTile(sectionSlug: String, newTile: Tile) {
        val size = sectionItems.size
        for (i in 0 until size) {
            val cw = sectionItems[i]
            val tile = cw.tile
            if (sectionSlug == cw.section.slug && Videos.isSameChannel(newTile, tile)) {
                Logger.debug("Replacing tile " + i + " " + tile?.title + " => " + newTile.title)
                cw.tile = newTile
                try {
                    notifyItemChanged(i)
                } catch (e: Exception) {
                    Logger.error(e, "Could not notify data change after update")
                }
                break
            }
        }
    }

    private fun createTileWrapper(newTile: Tile, sectionSlug: String): TileItem? {
        val section = findSection(sectionSlug)
        return if (section == null) null else TileItem(newTile, section, appInfos)
    }

    private fun findSection(sectionSlug: String): TileSection? {
        for (cw in sectionItems) {
            val section = cw.section
            if (sectionSlug == section.slug) {
                return section
            }
        }
        Logger.warn("No section find for slug: $sectionSlug")
        return null
    }

    private fun handleTarget(target: TileEvent.Target, newTile: Tile) {
        if (!TilePushHub.matchesPage(page.slug, target)) {
            // The target does not concern this page
            return
        }
        val targetPage = target.page
        val section = target.section
        // isEmpty is also true for null, so section holds a value in the branches below.
        if (TextUtils.isEmpty(section)) {
            Logger.warn("No target section defined for page $targetPage")
            return
        }
        Logger.debug("Getting $section section")
        // A null behavior logs and returns; values other than remove, update and add are ignored.
        when (target.behavior ?: run {
            Logger.warn("No behavior defined for page $targetPage")
            return
        }) {
            "remove" -> removeTile(section!!, newTile)
            "update" -> updateTile(section!!, newTile)
            "add" -> addTile(section!!, newTile)
        }
    }

    open fun clear() {
        sectionItems.clear()
        visibleItems.clear()
        notifyDataSetChanged()
    }

    public override fun getItem(itemPos: Int): TileItem {
        return visibleItems[itemPos]
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    /**
     * Any failure, such as a position past visibleItems, logs and falls back to ItemType.DEFAULT.
     */
    override fun getItemViewType(position: Int): Int {
        return try {
            getItem(position).itemType
        } catch (e: Exception) {
            Logger.error(e, "Error while getting item type for pos: $position in page: $page")
            ItemType.DEFAULT
        }
    }

    /**
     * Null or hidden sections add nothing, and nothing is notified here.
     */
    open fun addSection(section: TileSection?, anchorFactory: SectionNavItemFactory?) {
        if (section != null && section.shouldDisplay()) {
            val items = createItems(section, anchorFactory)
            appendItems(section, items)
        }
    }

    /** Shows the section's given items in place of what the adapter showed, on [page]. */
    fun setSection(section: TileSection, items: List<TileItem>, page: TrackPage) {
        attachPage(page)
        sectionItems.clear()
        visibleItems.clear()
        appendItems(section, items)
        notifyDataSetChanged()
    }

    /**
     * Returns how many items were appended, 0 for a hidden section; unlike setSection it does not
     * notify, so the caller must.
     */
    fun appendSectionItems(section: TileSection): Int {
        if (!section.shouldDisplay()) {
            return 0
        }
        val items = TileWrapperFactory.createItemWrappers(section, null, appInfos)
        return appendItems(section, items)
    }

    protected open fun appendItems(section: TileSection, items: List<TileItem>): Int {
        // With a view-more action, the last item is shown as a see-more tile
        val size = items.size
        sectionItems.addAll(items)
        if (section.actionMap.getAction("view_more") != null) {
            // Needs at least one item when view_more is set, since an empty list makes subList(0,
            // -1) throw; for 4 items, 3 are shown plus a see-more item built from the fourth tile.
            val lastIndex = size - 1
            visibleItems.addAll(items.subList(0, lastIndex))
            visibleItems.add(TileItem(section.getSeeMoreViewType(), items[lastIndex].tile, section))
        } else {
            visibleItems.addAll(items)
        }
        // The count includes the item replaced by the see-more item.
        return size
    }

    protected open fun createItems(section: TileSection, anchorFactory: SectionNavItemFactory?): List<TileItem> {
        return TileWrapperFactory.createHeaderAndItemWrappers(section, anchorFactory, appInfos)
    }

    protected fun getVisibleItems(): List<TileItem> {
        return visibleItems
    }

    protected fun getSectionItems(): List<TileItem> {
        return sectionItems
    }

    /**
     * Targets are applied in order; an exception stops the loop and returns false, with earlier
     * targets already applied.
     */
    fun handleTileEvent(tileEvent: TileEvent): Boolean {
        try {
            for (target in tileEvent.targets) {
                handleTarget(target, tileEvent.tile)
            }
            return true
        } catch (e: Exception) {
            Logger.error(e, "Error while updating the live section tiles")
        }
        return false
    }

    /**
     * Notifies each matching position as an index into sectionItems, not visibleItems.
     */
    fun refreshPersonTiles(response: PersonActionResponse) {
        val size = sectionItems.size
        for (i in 0 until size) {
            val tile = sectionItems[i].tile
            if (tile != null && TilePushHub.matchesPerson(response, tile)) {
                notifyItemChanged(i)
            }
        }
    }

    fun refreshProgramTiles(response: ProgramActionResponse) {
        val size = sectionItems.size
        for (i in 0 until size) {
            val tile = sectionItems[i].tile
            if (tile != null && TilePushHub.matchesProgram(response, tile)) {
                notifyItemChanged(i)
            }
        }
    }

    companion object {

        private val TAG = LiveTileAdapter::class.java.simpleName
    }
}

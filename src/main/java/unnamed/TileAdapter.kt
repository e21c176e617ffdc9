/*
 * Shows a page of tile sections as one flat RecyclerView list and keeps it current from push
 * events. Each added section gets a SectionTileList built over the shared items list, and the
 * holders are kept so that push targets can find their section by slug. updateTiles sends each
 * target through applyTargetUpdate, which checks the page, finds the section, and then adds,
 * replaces or removes a tile. CardAdapter is a separate adapter over its own product tiles.
 */
package unnamed

import unnamed.Logger
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.component.common.ItemType
import tv.molotov.android.component.mobile.adapter.SelectableListener
import tv.molotov.android.tech.spreading.ProgramActionResponseListener
import tv.molotov.android.ui.mobile.OnAdContainerListener
import tv.molotov.android.ui.mobile.product.CardClickListener
import tv.molotov.android.ui.mobile.product.CardFocusListener
import tv.molotov.android.ui.template.MultiSectionAdapter
import tv.molotov.android.ui.template.item.NavItem
import tv.molotov.android.ui.template.item.SectionNavItemFactory
import tv.molotov.androidcore.AppInfos
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.Tile
import tv.molotov.model.business.Videos
import tv.molotov.model.business.hasHeader
import tv.molotov.model.business.shouldDisplay
import tv.molotov.model.container.TileSection
import tv.molotov.model.push.TileEvent
import tv.molotov.model.response.ProgramActionResponse

open class TileAdapter(
    private val columnCount: Int,
    selectableListener: SelectableListener?,
    onAdContainerListener: OnAdContainerListener?,
    appInfos: AppInfos,
) : BaseSelectableTileAdapter(selectableListener, onAdContainerListener, appInfos),
    MultiSectionAdapter,
    ProgramActionResponseListener {

    companion object {
        private val TAG = TileAdapter::class.java.simpleName
    }

    /**
     * Holds every row in adapter order. The same list is handed to each SectionTileList, and
     * addSection measures how far it grows.
     */
    private val items = mutableListOf<TileItem>()
    /**
     * Holds one holder per displayed section, in the order the sections were added. Because
     * findSectionBySlug returns the first match, a repeated slug resolves to the earlier section.
     */
    private val sectionHolders = mutableListOf<SectionTileList>()

    /**
     * A pushed tile takes the anchor of its section's header tile, and without a header the item
     * is returned unchanged.
     */
    private fun createTileItem(tile: Tile, sectionHolder: SectionTileList): TileItem =
        TileItem(tile, sectionHolder.section, appInfos).let { item ->
            sectionHolder.getHeaderTile()?.let { header ->
                item.withAnchor(header.anchor)
            } ?: item
        }


    /**
     * When nothing matches, this logs a warning and returns null, which applyTargetUpdate treats
     * as nothing to do.
     */
    private fun findSectionBySlug(sectionsHolders: List<SectionTileList>, slug: String): SectionTileList? {
        for (sectionHolder in sectionsHolders) {
            if (sectionHolder.getSlug() == slug) {
                return sectionHolder
            }
        }
        Logger.warn("Couldn't find section for slug $slug")
        return null
    }

    open fun clear() {
        items.clear()
        sectionHolders.clear()
        notifyDataSetChanged()
    }

    override fun getItem(itemPos: Int): TileItem =
        items[itemPos]

    override fun getAnchor(position: Int): NavItem? =
        getItem(position).anchor

    override fun getItemCount(): Int =
        items.size

    /**
     * An exception from getItem, such as a position past the end of items, is logged with the page
     * slug, and the row falls back to ItemType.DEFAULT.
     */
    override fun getItemViewType(position: Int): Int =
        try {
            getItem(position).itemType
        } catch (e: Exception) {
            Logger.error(e, "Error while getting item type for pos: $position in page: ${page.slug}")
            ItemType.DEFAULT
        }

    override fun getSection(position: Int): TileSection =
        getItem(position).section

    /**
     * Returns the first row of the matching section, skipping rows whose section is null. With
     * section A holding 3 rows and B holding 2, slug B gives 3 and an unknown slug gives -1.
     */
    override fun getSectionPositionForSlug(slug: String): Int {
        for (i in items.indices) {
            val section = items[i].section
            if (section != null && slug == section.slug) {
                return i
            }
        }
        return -1
    }

    open fun addSection(section: TileSection, anchorFactory: SectionNavItemFactory?) {
        if (!section.shouldDisplay()) {
            return
        }

        // Captured before the holder adds its rows, so the range covers only the new ones. For
        // example, 5 rows before and 4 added gives notifyItemRangeInserted(5, 4).
        val positionStart = items.size

        // The anchor is null unless the section has a header and a factory was supplied.
        val anchor = if (section.hasHeader() && anchorFactory != null) anchorFactory.toNavItem(section) else null

        SectionTileList(section, items, columnCount, appInfos).let { sectionHolder ->
            sectionHolder.addSection(section, anchor)
            notifyItemRangeInserted(positionStart, items.size - positionStart)
            sectionHolders.add(sectionHolder)
        }
    }

    fun addSections(sections: List<TileSection>, anchorFactory: SectionNavItemFactory) {
        for (section in sections) {
            addSection(section, anchorFactory)
        }
    }

    private fun applyTargetUpdate(target: TileEvent.Target, tile: Tile) {
        if (!TilePushHub.matchesPage(page.slug, target)) {
            return
        }

        val targetSection = target.section
        Logger.debug("Getting $targetSection section")
        val targetSectionHolder = findSectionBySlug(sectionHolders, targetSection) ?: return

        // Any behavior other than add, update or remove matches no branch and changes nothing.
        when (target.behavior) {
            null -> {
                Logger.warn("No behavior defined for page ${target.page}")
                return
            }
            "add" -> {
                targetSectionHolder.addTile(
                    0,
                    createTileItem(tile, targetSectionHolder)
                )
                notifyItemInserted(0)
            }
            "update" -> {
                // max is the last index checked, inclusive. With columnCount 3, tiles 0 to 3 are
                // tried, the first with a matching channel is replaced in place, and the search
                // stops. A negative count skips the update.
                val max = targetSectionHolder.columnCount
                if (max < 0) {
                    return
                }

                var i = 0
                while (true) {
                    val item = targetSectionHolder.getTile(i)
                    if (Videos.isSameChannel(tile, item.tile)) {
                        Logger.debug("Replacing tile " + i + " " + item.tile?.title + " => " + tile.title)
                        item.tile = tile
                        // A failed notification is only logged, because the tile has already been
                        // replaced.
                        try {
                            notifyItemChanged(i)
                        } catch (exception: Exception) {
                            Logger.error(exception, "Could not notify data change after update")
                        }

                        return
                    }

                    if (i == max) {
                        return
                    }
                    i++
                }
            }
            "remove" -> {
                // A result of -1 means the tile was not in that section, so no removal is
                // announced.
                val removedPosition = targetSectionHolder.removeTile(tile)
                if (removedPosition != -1) {
                    notifyItemRemoved(removedPosition)
                }
            }
        }
    }

    /**
     * Refreshes every row whose tile matches the response and skips rows with no tile.
     */
    override fun onProgramActionResponse(response: ProgramActionResponse, action: Int) {
        val size = items.size
        for (i in 0 until size) {
            val tile = items[i].tile
            if (tile != null && TilePushHub.matchesProgram(response, tile)) {
                notifyItemChanged(i)
            }
        }
    }

    fun replaceSection(position: Int, section: TileSection) {
        val sectionHolder = SectionTileList(section, items, columnCount, appInfos)
        val tiles = section.items
        if (!tiles.isNullOrEmpty()) {
            // Swaps the single row at position for the section's tiles from index columnCount - 1
            // onward. For example, columnCount 3 and 7 tiles gives subList(2, 7), so 5 rows are
            // inserted at position. columnCount - 1 must lie between 0 and tiles.size, or subList
            // throws.
            val displayedItems = tiles.subList(sectionHolder.columnCount - 1, tiles.size)
            val displayedItemsCount = displayedItems.size

            items.removeAt(position)
            for (i in 0 until displayedItemsCount) {
                val tile = displayedItems[i]
                items.add(position + i, TileItem(tile, section, appInfos))
            }
            // Removal is announced before insertion, matching the order of the list changes.
            notifyItemRemoved(position)
            notifyItemRangeInserted(position, displayedItemsCount)
        }
    }


    /**
     * Targets are applied in order. The first exception stops the remaining targets, is logged and
     * returns false, while changes from earlier targets stay.
     */
    fun updateTiles(tileEvent: TileEvent): Boolean {
        return try {
            for (target in tileEvent.targets) {
                applyTargetUpdate(target, tileEvent.tile)
            }
            true
        } catch (e: Exception) {
            Logger.error(e, "Error while updating the live section tiles")
            false
        }
    }

    fun setSections(sections: List<TileSection>, anchorFactory: SectionNavItemFactory) {
        // Clearing first restarts positions at 0, so the new sections replace the old ones instead
        // of following them.
        clear()
        addSections(sections, anchorFactory)
    }

    /**
     * Shows its own Tile list as product cards, independent of the outer adapter's rows.
     */
    class CardAdapter(
        private val cardFocusListener: CardFocusListener,
        private val clickListener: CardClickListener
    ) : RecyclerView.Adapter<ProductCardViewHolder>() {

        val items = ArrayList<Tile>()

        override fun onBindViewHolder(holder: ProductCardViewHolder, position: Int) {
            val product = items[position]
            holder.bind(product)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCardViewHolder {
            val isTv = HardwareUtils.isTv(parent.context)

            val layout = if (isTv) {
                R.layout.tile_card_tv
            } else {
                R.layout.tile_card
            }

            return ProductCardViewHolder(
                parent.inflate(layout),
                cardFocusListener, clickListener
            )
        }

        /**
         * Replaces the whole list, and null leaves it empty, so a full refresh follows.
         */
        fun updateTiles(products: List<Tile>?) {
            items.clear()
            if (products != null) {
                items.addAll(products)
            }

            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }
}

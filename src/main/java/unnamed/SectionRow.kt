package unnamed

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import tv.molotov.android.component.tv.row.ItemType
import tv.molotov.model.business.Tile
import tv.molotov.model.container.Section
import tv.molotov.model.container.SectionContext
import tv.molotov.model.tracking.TrackPage

/**
 * A TV row of one section: the section's title as its header, its items in [adapter], and the
 * item type that chose their presenter.
 */
open class SectionRow<T>(
    @JvmField val section: Section<T>,
    adapter: ObjectAdapter,
    @JvmField val itemType: ItemType
) : ListRow(HeaderItem(section.title.orEmpty()), adapter) {

    /** The section's display context. */
    @JvmField val context: SectionContext? = section.context

    fun getContext(): SectionContext? = context

    fun getItemType(): ItemType = itemType

    /** The section's id: its slug. */
    fun getSectionId(): String? = section.slug

    /**
     * Fills the row with the section's items; tiles are tagged with the page that shows them.
     */
    @Suppress("UNCHECKED_CAST")
    fun bindSection(section: Section<T>, page: TrackPage?) {
        if (section.items?.firstOrNull() is Tile) (section as Section<Tile>).applyTrackingId(page?.trackingId)
        (adapter as? ArrayObjectAdapter)?.apply {
            clear()
            addAll(0, section.items.orEmpty())
        }
    }
}

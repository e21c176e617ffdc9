package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.ui.template.MultiSectionAdapter
import tv.molotov.model.container.Section

/**
 * Scrolls a list of sections: to its top, or to the first item of a section found by its slug.
 * A picked section navigation item scrolls to its section.
 */
class RecyclerScroller(
    private val adapter: MultiSectionAdapter,
    private val layoutManager: LinearLayoutManager,
    private val recyclerView: RecyclerView
) : SectionSelectionHandler {

    fun scrollToTop() {
        recyclerView.smoothScrollToPosition(0)
    }

    /** Returns false when no section has that slug, and nothing scrolls. */
    fun scrollToSection(slug: String?): Boolean {
        val position = slug?.let { adapter.getSectionPositionForSlug(it) } ?: -1
        if (position < 0) {
            return false
        }
        layoutManager.scrollToPositionWithOffset(position, 0)
        return true
    }

    override fun onSectionSelected(section: Section<*>): Boolean = scrollToSection(section.slug)
}

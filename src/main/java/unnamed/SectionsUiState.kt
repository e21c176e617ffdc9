package unnamed

import android.content.Context

class SectionsUiState(
    val adapter: ContentListAdapter,
    val sections: SectionItemFlattener,
    val emptyViewUim: EmptyViewUiModel?,
    val emptyViewWithSectionUim: EmptyViewWithSectionUiModel?,
    val selectedSortFilterHeaderUim: FilterHeaderState?,
    val onFilterHeaderClickAction: () -> Unit,
    private val isLoading: Boolean,
) {
    val contentListAdapter: ContentListAdapter
        get() = adapter

    /**
     * True only when not loading, both empty-view models are null, and the first section is not an
     * empty poster grid.
     */
    fun isEmptyState(context: Context): Boolean =
        !isLoading && emptyViewUim == null && emptyViewWithSectionUim == null && !isFirstSectionEmpty(context)

    /**
     * Looks only at the sectioned empty view; emptyViewUim does not affect this.
     */
    val isEmptyWithSection: Boolean
        get() = !isLoading && emptyViewWithSectionUim != null

    /**
     * At most one spacing decoration, and only while offline.
     */
    fun getOfflineItems(context: Context): List<TopSpacingItemDecoration> =
        if (!NetworkChecker.isConnected(context)) listOf(TopSpacingItemDecoration()) else emptyList()

    // True only when the first section is a poster grid whose item list is known and empty.
    fun isFirstSectionEmpty(context: Context): Boolean =
        sections.flatten(context).getOrNull(0)?.let { section ->
            section is SectionItem.SectionPosterGrid && section.section?.items?.isEmpty() == true
        } ?: false
}

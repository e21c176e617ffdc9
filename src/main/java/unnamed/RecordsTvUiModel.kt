/*
 * Holds sections, two optional empty-view models, an optional gauge and a loading flag, and works
 * out which display state applies. Each state check returns false while loading.
 */
package unnamed

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class RecordsTvUiModel(
        val sections: SectionItemFlattener,
        val emptyViewUim: EmptyViewUiModel?,
        val emptyViewWithSectionUim: EmptyViewWithSectionUiModel?,
        val gauge: GaugeUiModel?,
        private val isLoading: Boolean
) {
    val pending = ContentListAdapter()

    private fun isSectionsEmpty(context: Context): Boolean {
        // Flattening needs a Context, so this check needs one too, and it flattens the sections
        // again on every call.
        return sections.flatten(context).isEmpty()
    }

    // True when loaded, without any empty view, and the sections have content
    fun isEmptyState(context: Context): Boolean {
        return (!isLoading
                && emptyViewUim == null
                && emptyViewWithSectionUim == null
                && !isSectionsEmpty(context))
    }

    fun hasEmptyView(): Boolean {
        return !isLoading && emptyViewUim != null
    }

    fun hasEmptyViewWithSection(): Boolean {
        return !isLoading && emptyViewWithSectionUim != null
    }

    /**
     * Each read builds a new list holding a new decoration.
     */
    val placeholders: List<TopSpacingItemDecoration>
        get() = listOf(TopSpacingItemDecoration())
}

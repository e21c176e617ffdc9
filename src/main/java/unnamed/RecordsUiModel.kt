/*
 * Holds a records list's items and optional empty-state models, plus its own list adapter and list
 * layout type.
 */
package unnamed

import android.content.Context
import androidx.core.content.ContextCompat
import tv.molotov.designSystem.carousel.LayoutManagerType

data class RecordsUiModel(
    val items: List<SectionItem>,
    val emptyViewUim: EmptyViewUiModel?,
    val emptyViewWithSectionUim: EmptyViewWithSectionUiModel?
) {

    /**
     * Declared in the body, so it is left out of equals and copy, and each instance creates its
     * own adapter.
     */
    val section = ContentListAdapter()
    val layoutManager = LayoutManagerType.List()

    /**
     * Yields one inset divider, or an empty list when the drawable cannot be loaded.
     */
    fun getDrawables(context: Context) =
        ContextCompat.getDrawable(context, R.drawable.divider)?.let { listOf(InsetDividerDecoration(it)) }
            ?: emptyList()
}

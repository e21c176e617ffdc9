/*
 * Bundles section items with the adapter, layout manager type and item decorations a RecyclerView
 * needs to show them.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import tv.molotov.designSystem.carousel.LayoutManagerType

data class EmptyViewWithSectionUiModel(
    val items: List<SectionItem>,
    val adapter: ContentListAdapter,
    val layoutManagerType: LayoutManagerType,
    val itemDecorations: List<RecyclerView.ItemDecoration>
)

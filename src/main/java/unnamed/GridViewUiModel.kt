/*
 * Carries what a grid screen renders: a title, items and their adapter, the layout manager type
 * and item decorations, selection-mode and menu visibility flags, and the selected count.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

import tv.molotov.designSystem.carousel.LayoutManagerType

data class GridViewUiModel (
    val title: String,
    val items: List<*>,
    val adapter: DataBindingListAdapter<*>,
    val selectionModeActivated: Boolean,
    val menuSelectVisibility: Boolean,
    val menuCancelVisibility: Boolean,
    val selectedItemsCount: Int,
    val layoutManagerType: LayoutManagerType,
    val itemDecorations: List<RecyclerView.ItemDecoration>
)

/*
 * Holds the poster items and decorations for a grid list; each instance creates its own adapter
 * and grid layout type, which are left out of equality.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import tv.molotov.designSystem.carousel.LayoutManagerType
import tv.molotov.designSystem.poster.PosterUiModel

data class OptionDetailsRecyclerUiModel(
    val items: List<PosterUiModel>,
    val itemDecorations: List<RecyclerView.ItemDecoration>,
) {
    // Declared in the body, so not part of equals/hashCode/toString
    val state: PosterListAdapter = PosterListAdapter()
    val layoutManagerType: LayoutManagerType.Grid = LayoutManagerType.Grid()
}

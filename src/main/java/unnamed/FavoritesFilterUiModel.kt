/*
 * Holds the filter list state and chooses decorations by device: television gets spacing, and
 * other devices get an inset divider from R.drawable.divider, or no decoration if that drawable
 * cannot be loaded.
 */
package unnamed

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

@StabilityInferred(parameters = 0)
data class FavoritesFilterUiModel(
    val filterItems: List<ListItemUiModel>,
    val adapter: FavoritesFilterAdapter,
    val onApplyButtonClick: () -> Unit,
    val isTelevision: Boolean
) {
    fun getItemDecorations(context: Context): List<RecyclerView.ItemDecoration> {
        return if (isTelevision) {
            listOf(FilterListSpacingDecoration())
        } else {
            ContextCompat.getDrawable(context, R.drawable.divider)?.let {
                listOf(InsetDividerDecoration(it))
            } ?: listOf()
        }
    }
}

package unnamed

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * The recordings' filter list: its rows and the adapter that shows them, rows spaced as the TV
 * filter lists are.
 */
data class RecordsFilterUiState(
    val items: List<ListItem>,
    val adapter: BindingListAdapter,
) {
    fun getDecorations(context: Context): List<RecyclerView.ItemDecoration> = listOf(FilterListSpacingDecoration())
}

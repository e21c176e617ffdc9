package unnamed

import android.view.View

/**
 * A row of the recordings' filter list: the filter it shows, whether it is the selected one, and
 * what a tap or a check on it does. The adapter keeps the position it was last bound at.
 */
data class ListItem(
    val model: BookmarkFilterEntity,
    val isSelected: Boolean,
    val onClick: () -> Unit,
    val onCheckedChanged: (View, Boolean, Int) -> Unit,
) {
    var position: Int = -1
        private set

    fun updatePosition(position: Int) {
        this.position = position
    }

    /** What this row shows: its filter, identified by its category. */
    fun content(): Content = Content(model)

    class Content(private val filter: BookmarkFilterEntity) {
        fun id(): String? = filter.categoryId
    }
}

/*
 * Holds an optional category id and label for a bookmark filter; empty() returns one shared
 * instance with both null.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class BookmarkFilterEntity(
    val categoryId: String?,
    val label: String?
) {
    companion object {
        private val EMPTY = BookmarkFilterEntity(null, null)
        fun empty() = EMPTY
    }
}

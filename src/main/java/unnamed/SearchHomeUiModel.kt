/*
 * Bundles the suggestion items with a refresh callback.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState

/**
 * State of the Search Suggestions
 */
data class SearchHomeUiModel(
    val items: List<SuggestionItem>,
    val onRefreshSuggestions: () -> Unit
) {
    /**
     * Declared in the body, so equals and copy ignore it, and each copy starts with a fresh scroll
     * state.
     */
    val listState: LazyListState = LazyListState()
}

/*
 * Builds the search home UI model from the state's popular suggestions, keeping only titled
 * search-suggestion items and forwarding each one's backend click actions to the caller; the
 * refresh callback passes through unchanged.
 */
package tv.molotov.android.search.presentation.uimodel

import tv.molotov.android.shared.presentation.uimodel.toFormatterUiModel
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.SearchHomeState
import tv.molotov.android.search.presentation.uimodel.SearchHomeUiModel
import unnamed.SuggestionUiModel

fun SearchHomeState.toSearchHomeUiModel(
    onClickAction: (List<BackendActionEntity>?) -> Unit,
    onRefreshSuggestions: () -> Unit
): SearchHomeUiModel {
    return SearchHomeUiModel(
        popularSuggestions = popularSuggestionsSection
            .items
            .filterIsInstance<ItemEntity.SearchSuggestion>()
            .mapNotNull { suggestion ->
                val title = suggestion.title?.toFormatterUiModel()
                // A null title makes this null, so mapNotNull drops that suggestion.
                title?.let {
                    // Clicking a suggestion without click actions does nothing; the handler only
                    // receives a non-null list.
                    SuggestionUiModel(
                        id = suggestion.id,
                        label = title,
                        onClickAction = {
                            suggestion.interactionsEntity.onClick?.let(onClickAction)
                        }
                    )
                }
            },
        onRefreshSuggestions = onRefreshSuggestions
    )
}

/*
 * Builds the search home UI model, turning titled suggestion entities into clickable items that
 * forward their actions.
 */
package unnamed

import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

/**
 * Drops items that are not suggestions, along with suggestions whose title is null or yields null.
 * The remaining items keep their order.
 */
internal fun SearchHomeEntity.buildSearchSuggestions(
  onClickAction: (List<BackendActionEntity>) -> Unit,
  onRefreshSuggestions: () -> Unit
): SearchHomeUiModel =
  SearchHomeUiModel(
    items = suggestions.items
      .filterIsInstance<ItemEntity.SearchSuggestion>()
      .mapNotNull { item ->
        item.title?.toFormattedInteractions()?.let { title ->
          SuggestionItem(
            id = item.id,
            title = title,
            onClick = { handleSuggestionClick(item, onClickAction) })
        }
      },
    onRefreshSuggestions = onRefreshSuggestions
  )

private fun handleSuggestionClick(
  item: ItemEntity.SearchSuggestion,
  onClickAction: (List<BackendActionEntity>) -> Unit
) {
  // Does nothing when the suggestion has no onClick actions.
  item.interactionsEntity.onClick?.let { actions ->
    onClickAction.invoke(actions)
  }
}

/*
 * Search toolbar state: a progress flag and two search callbacks.
 */
package unnamed

data class SearchToolbarUiModel(
  val isSearchInProgress: Boolean,
  val onSearch: (String) -> Unit,
  val onSearchInProgress: (Boolean) -> Unit
)

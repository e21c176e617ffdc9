/*
 * Holds the chosen favorites filter and sort. The sort has no default and may be null, and
 * unavailable items are shown by default.
 */
package unnamed

import tv.molotov.android.myPrograms.favorites.domain.model.FavoritesSortEntity

data class FavoritesFilterAndSortConfiguration(
  val selectedFilterEntity: FavoritesFilterEntity = FavoritesFilterEntity.DEFAULT,
  val selectedSortEntity: FavoritesSortEntity?,
  val showUnavailableItems: Boolean = true
)

/*
 * Holds the chosen and offered favorites sorts and filters, plus whether unavailable items show;
 * the chosen sort may be null, the filter not.
 */
package unnamed

import tv.molotov.android.myPrograms.favorites.domain.model.FavoritesSortEntity

data class FavoritesSortFilterInformationEntity(
    val selectedSort: FavoritesSortEntity?,
    val availableSorts: List<FavoritesSortEntity>,
    val selectedFilter: FavoritesFilterEntity,
    val availableFilters: List<FavoritesFilterEntity>,
    val showUnavailableItems: Boolean
) {
    companion object {
        val isEnabled: Boolean = true
    }
}

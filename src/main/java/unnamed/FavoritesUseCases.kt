package unnamed

import tv.molotov.android.myPrograms.favorites.domain.model.FavoritesSortEntity
import tv.molotov.android.myPrograms.favorites.domain.repository.FavoritesRepository
import tv.molotov.android.myPrograms.favorites.domain.usecase.FilterAndSortFavoritesUseCase

/**
 * Returns nothing and only forwards all three arguments to the repository unchanged.
 */
fun createFilterAndSortUseCase(favoritesRepository: FavoritesRepository) = object : FilterAndSortFavoritesUseCase {
	override operator fun invoke(filter: FavoritesFilterEntity, sort: FavoritesSortEntity, showUnavailableItems: Boolean) {
        favoritesRepository.filterAndSortFavorites(filter, sort, showUnavailableItems)
	}
}

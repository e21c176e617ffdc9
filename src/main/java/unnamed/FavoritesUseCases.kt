/*
 * Builds the favorites use cases as anonymous objects that each delegate to a single
 * FavoritesRepository. Filtering, sorting and refreshing are forwarded as direct calls. The flow
 * exposes the repository's stream without its null values, so collectors only ever receive a
 * FavoritesEntity.
 */
package unnamed

import tv.molotov.android.myPrograms.favorites.domain.model.FavoritesSortEntity
import tv.molotov.android.myPrograms.favorites.domain.repository.FavoritesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import tv.molotov.android.myPrograms.favorites.domain.usecase.FavoritesFlow
import tv.molotov.android.myPrograms.favorites.domain.usecase.FilterAndSortFavoritesUseCase
import tv.molotov.android.myPrograms.favorites.domain.usecase.RefreshFavoritesUseCase

fun createFilterAndSortUseCase(favoritesRepository: FavoritesRepository) = object : FilterAndSortFavoritesUseCase {
	// Returns nothing to the caller. The repository alone decides how the filter, the sort and the
	// unavailable-items flag change what is shown.
	override operator fun invoke(filter: FavoritesFilterEntity, sort: FavoritesSortEntity, showUnavailableItems: Boolean) {
        favoritesRepository.filterAndSortFavorites(filter, sort, showUnavailableItems)
	}
}

/**
 * Refreshes the favourites through the repository, which publishes them on its flow.
 */
fun createRefreshFavoritesUseCase(repository: FavoritesRepository) = object : RefreshFavoritesUseCase {
    // Passes force through unchanged and returns whatever refreshFavorites returns. The call runs
    // in the caller's coroutine.
    override suspend fun invoke(force: Boolean) = repository.refreshFavorites(force)
}

/**
 * The repository's favourites, filtered and sorted; nothing is emitted before the first refresh.
 */
fun createFavoritesFlow(repository: FavoritesRepository): FavoritesFlow =
    object : FavoritesFlow, Flow<FavoritesEntity> by repository.getFavoritesFlow().filterNotNull() {}

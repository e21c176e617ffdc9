/*
 * Declares an invokable action taking a filter, a sort order and whether unavailable items are
 * shown; it returns nothing.
 */
package tv.molotov.android.myPrograms.favorites.domain.usecase

import unnamed.FavoritesFilterEntity
import tv.molotov.android.myPrograms.favorites.domain.model.FavoritesSortEntity

interface FilterAndSortFavoritesUseCase {
    operator fun invoke(
        filter: FavoritesFilterEntity,
        sort: FavoritesSortEntity,
        showUnavailableItems: Boolean,
    )
}

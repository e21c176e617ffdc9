/*
 * Wraps a FavoritesRepository in two anonymous use-case objects, one reading and one setting
 * whether the favorite tooltip was seen; both delegate straight to the repository, so the flag
 * lives there.
 */
package unnamed

import tv.molotov.android.myPrograms.favorites.domain.repository.FavoritesRepository
import tv.molotov.android.myPrograms.favorites.domain.usecase.HasSeenFavoriteTooltipOnceUseCase
import tv.molotov.android.myPrograms.favorites.domain.usecase.SetHasSeenFavoriteTooltipOnceUseCase

fun createHasSeenFavoriteTooltipOnceUseCase(favoritesRepository: FavoritesRepository): HasSeenFavoriteTooltipOnceUseCase =
    object : HasSeenFavoriteTooltipOnceUseCase {
        // Returns the repository's answer on each call, with nothing cached in the use case.
        override operator fun invoke() = favoritesRepository.hasSeenTooltipOnce()
    }

fun createSetHasSeenFavoriteTooltipOnceUseCase(favoritesRepository: FavoritesRepository): SetHasSeenFavoriteTooltipOnceUseCase =
    object : SetHasSeenFavoriteTooltipOnceUseCase {
        override operator fun invoke() = favoritesRepository.setHasSeenTooltipOnce()
    }

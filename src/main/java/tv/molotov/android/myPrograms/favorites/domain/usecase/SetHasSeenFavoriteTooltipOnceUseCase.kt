/*
 * Declares an argument-less invokable action with no result about the favorite tooltip.
 */
package tv.molotov.android.myPrograms.favorites.domain.usecase

interface SetHasSeenFavoriteTooltipOnceUseCase {
    operator fun invoke()
}

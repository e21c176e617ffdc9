/*
 * Declares an invokable query returning a Boolean about the favorite tooltip.
 */
package tv.molotov.android.myPrograms.favorites.domain.usecase

interface HasSeenFavoriteTooltipOnceUseCase {
    operator fun invoke(): Boolean
}

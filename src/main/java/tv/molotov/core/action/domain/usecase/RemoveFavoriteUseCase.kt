/*
 * Contract for removing an id from the favourites; it returns nothing.
 */
package tv.molotov.core.action.domain.usecase

interface RemoveFavoriteUseCase {
    suspend operator fun invoke(id: String)
}

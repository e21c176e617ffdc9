/*
 * Contract for marking an id as a favourite; it returns nothing.
 */
package tv.molotov.core.action.domain.usecase

interface AddFavoriteUseCase {
    suspend operator fun invoke(id: String)
}

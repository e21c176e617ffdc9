/*
 * Contract answering whether a program id is a favourite.
 */
package tv.molotov.core.action.domain.usecase

interface IsFavoriteByProgramIdUseCase {
    suspend operator fun invoke(id: String): Boolean
}

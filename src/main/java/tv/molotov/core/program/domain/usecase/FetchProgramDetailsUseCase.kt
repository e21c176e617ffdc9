/*
 * Callable use case that triggers a program details fetch without returning data.
 */
package tv.molotov.core.program.domain.usecase

interface FetchProgramDetailsUseCase {
    suspend operator fun invoke()
}

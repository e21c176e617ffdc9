/*
 * Suspending check of a URL string that answers true or false.
 */
package tv.molotov.android.environment.domain.usecase

interface CheckEnvironmentUseCase {
    suspend operator fun invoke(
        url: String,
    ): Boolean
}

/*
 * Builds an AppLaunchFetchUseCase as an anonymous object bound to the given repository.
 */
package tv.molotov.core.appstart.domain.usecase

import tv.molotov.core.appstart.domain.repository.AppStartRepository
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.AppState
import unnamed.Result

internal fun AppLaunchFetchUseCase(repository: AppStartRepository): AppLaunchFetchUseCase {
    return object : AppLaunchFetchUseCase {

        override suspend operator fun invoke(): Result<DefaultErrorEntity, AppState> {
            // Fetches app state rather than app start, and returns the repository result as is,
            // with nothing cached between calls.
            return repository.fetchAppState()
        }

    }
}

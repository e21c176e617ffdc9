/*
 * Builds an AppStartFetchUseCase as an anonymous object bound to the given repository.
 */
package tv.molotov.core.appstart.domain.usecase

import tv.molotov.core.appstart.domain.repository.AppStartRepository
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.AppStart
import unnamed.Result

internal fun AppStartFetchUseCase(repository: AppStartRepository): AppStartFetchUseCase {
    return object : AppStartFetchUseCase {

        override suspend operator fun invoke(): Result<DefaultErrorEntity, AppStart> {
            // Each call goes to the repository again and returns its result unchanged, with
            // nothing cached or retried.
            return repository.fetchAppStart()
        }

    }
}

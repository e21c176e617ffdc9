/*
 * Builds a LogoutUseCase that forwards each invocation to the repository's logout, which takes no
 * token, so the use case needs no arguments.
 */
package tv.molotov.core.authentication.domain.usecase

import tv.molotov.core.authentication.domain.repository.AuthenticationRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

fun createLogoutUseCase(repository: AuthenticationRepository): LogoutUseCase {
    return object : LogoutUseCase {
        override suspend fun invoke(): Result<DefaultErrorEntity, Unit> {
            return repository.logout()
        }
    }
}

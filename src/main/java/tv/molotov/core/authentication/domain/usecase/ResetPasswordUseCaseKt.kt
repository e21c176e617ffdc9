/*
 * Builds a ResetPasswordUseCase that forwards the email unchanged to the repository and returns
 * its Result, so failures arrive as a DefaultErrorEntity.
 */
package tv.molotov.core.authentication.domain.usecase

import tv.molotov.core.authentication.domain.repository.AuthenticationRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

fun createResetPasswordUseCase(repository: AuthenticationRepository): ResetPasswordUseCase {
    return object : ResetPasswordUseCase {
        override suspend fun invoke(email: String): Result<DefaultErrorEntity, Unit> {
            return repository.resetPassword(email)
        }
    }
}

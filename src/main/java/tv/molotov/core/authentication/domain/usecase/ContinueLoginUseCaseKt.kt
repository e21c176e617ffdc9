/*
 * Builds a ContinueLoginUseCase as an anonymous object that forwards each invocation to the
 * repository, whose return type matches because ContinueLoginEntity aliases UserEntity.
 */
package tv.molotov.core.authentication.domain.usecase

import tv.molotov.core.authentication.domain.repository.AuthenticationRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.UserEntity as ContinueLoginEntity
import unnamed.Result

fun createContinueLoginUseCase(repository: AuthenticationRepository): ContinueLoginUseCase {
    return object : ContinueLoginUseCase {
        override suspend fun invoke(): Result<DefaultErrorEntity, ContinueLoginEntity> {
            return repository.continueLogin()
        }
    }
}

/*
 * Contract for logging in with email and password, yielding a UserEntity or a DefaultErrorEntity.
 */
package tv.molotov.core.authentication.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result
import unnamed.UserEntity

interface LoginWithEmailUseCase {
    suspend operator fun invoke(
        email: String,
        password: String
    ): Result<DefaultErrorEntity, UserEntity>
}

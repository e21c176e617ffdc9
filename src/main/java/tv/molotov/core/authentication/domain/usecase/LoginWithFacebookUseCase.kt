/*
 * Contract for logging in with a Facebook token, yielding a UserEntity or a DefaultErrorEntity.
 */
package tv.molotov.core.authentication.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result
import unnamed.UserEntity

interface LoginWithFacebookUseCase {
    suspend operator fun invoke(
        token: String
    ): Result<DefaultErrorEntity, UserEntity>
}

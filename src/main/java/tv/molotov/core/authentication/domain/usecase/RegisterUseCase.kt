/*
 * Contract for creating an account; birthday and gender are plain Strings, so their format is not
 * checked by the type.
 */
package tv.molotov.core.authentication.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result
import unnamed.UserEntity

interface RegisterUseCase {
    suspend operator fun invoke(
        email: String,
        password: String,
        birthday: String,
        gender: String
    ): Result<DefaultErrorEntity, UserEntity>
}

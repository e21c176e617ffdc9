/*
 * Builds a RegisterUseCase that forwards its four String arguments to the repository without
 * checking them.
 */
package tv.molotov.core.authentication.domain.usecase

import tv.molotov.core.authentication.domain.repository.AuthenticationRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result
import unnamed.UserEntity

fun createRegisterUseCase(repository: AuthenticationRepository): RegisterUseCase {
    return object : RegisterUseCase {
        override suspend fun invoke(
            email: String,
            password: String,
            birthday: String,
            gender: String
        ): Result<DefaultErrorEntity, UserEntity> {
            // Argument order must match the repository signature, since all four are Strings and a
            // swap would still compile.
            return repository.register(email, password, birthday, gender)
        }
    }
}

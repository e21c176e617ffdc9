/*
 * Builds the email-login, Facebook-login and legacy-authentication use cases as anonymous objects
 * that keep the given repository and forward each call's arguments unchanged, adding no validation
 * or mapping.
 */
package tv.molotov.core.authentication.domain.usecase

import tv.molotov.core.authentication.domain.repository.AuthenticationRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.AuthenticationEntity
import unnamed.Result
import unnamed.UserEntity

fun createLoginWithEmailUseCase(repository: AuthenticationRepository): LoginWithEmailUseCase {
    return object : LoginWithEmailUseCase {
        override suspend fun invoke(
            email: String,
            password: String
        ): Result<DefaultErrorEntity, UserEntity> {
            // Resolves to the two-argument login overload, which takes email and password.
            return repository.login(email, password)
        }
    }
}

fun createLoginWithFacebookUseCase(repository: AuthenticationRepository): LoginWithFacebookUseCase {
    return object : LoginWithFacebookUseCase {
        override suspend fun invoke(token: String): Result<DefaultErrorEntity, UserEntity> {
            // A single String selects the Facebook-token login overload of the repository.
            return repository.login(token)
        }
    }
}

fun createHandleLegacyAuthenticationUseCase(repository: AuthenticationRepository): HandleLegacyAuthenticationUseCase {
    return object : HandleLegacyAuthenticationUseCase {
        override suspend fun invoke(authenticationEntity: AuthenticationEntity) {
            // Returns Unit, so the outcome reaches the caller only as completion or an exception.
            return repository.handleLegacyAuthentication(authenticationEntity)
        }
    }
}

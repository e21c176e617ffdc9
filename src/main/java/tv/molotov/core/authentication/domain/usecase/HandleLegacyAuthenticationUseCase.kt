/*
 * Accepts an AuthenticationEntity and returns nothing, so failures are not reported through a
 * Result.
 */
package tv.molotov.core.authentication.domain.usecase

import unnamed.AuthenticationEntity

interface HandleLegacyAuthenticationUseCase {

    suspend operator fun invoke(authenticationEntity: AuthenticationEntity)
}

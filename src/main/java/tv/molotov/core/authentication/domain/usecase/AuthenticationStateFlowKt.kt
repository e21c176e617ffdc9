/*
 * Exposes the repository's authenticationStateFlow as an AuthenticationStateFlow through interface
 * delegation, adding no operators, so collectors see exactly the repository's emissions.
 */
package tv.molotov.core.authentication.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.authentication.domain.model.AuthenticationStateEntity
import tv.molotov.core.authentication.domain.repository.AuthenticationRepository

fun asAuthenticationStateFlow(repository: AuthenticationRepository): AuthenticationStateFlow {

    // The delegate is fixed when the object is built.
    class AuthenticationStateFlowImpl(
        repository: AuthenticationRepository
    ) : AuthenticationStateFlow, Flow<AuthenticationStateEntity> by repository.authenticationStateFlow

    return AuthenticationStateFlowImpl(repository)
}

/*
 * Wraps the repository's authenticationFlow in the AuthenticationFlow type by delegation, so
 * collecting the result collects the repository flow directly.
 */
package tv.molotov.core.authentication.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.authentication.domain.repository.AuthenticationRepository
import unnamed.AuthenticationEntity

fun asAuthenticationFlow(repository: AuthenticationRepository): AuthenticationFlow {

    // The delegate expression reads repository.authenticationFlow once, at construction.
    class AuthenticationFlowImpl(
        repository: AuthenticationRepository
    ) : AuthenticationFlow, Flow<AuthenticationEntity?> by repository.authenticationFlow

    return AuthenticationFlowImpl(repository)
}

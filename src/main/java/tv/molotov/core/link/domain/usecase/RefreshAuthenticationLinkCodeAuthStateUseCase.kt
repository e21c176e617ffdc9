/*
 * Lets callers reload the auth state of one link code through a use case. Invoke passes the code
 * to refreshAuthenticationLinkCodeAuthState and returns its Response, errors included, untouched.
 */
package tv.molotov.core.link.domain.usecase

import tv.molotov.core.link.domain.repository.AuthenticationLinkRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Response

interface RefreshAuthenticationLinkCodeAuthStateUseCase {
    /**
     * Refresh Auth state from datasource
     *
     */
    suspend operator fun invoke(code: String): Response<DefaultErrorEntity, Unit>
}

/**
 * The object holds no state of its own, and each call forwards to the given repository.
 */
fun refreshAuthenticationLinkCodeAuthStateUseCase(
    repository: AuthenticationLinkRepository,
): RefreshAuthenticationLinkCodeAuthStateUseCase =
    object : RefreshAuthenticationLinkCodeAuthStateUseCase {
        override suspend operator fun invoke(code: String): Response<DefaultErrorEntity, Unit> =
            repository.refreshAuthenticationLinkCodeAuthState(code = code)
    }

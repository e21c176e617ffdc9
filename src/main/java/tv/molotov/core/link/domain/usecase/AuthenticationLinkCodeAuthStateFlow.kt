/*
 * Puts the repository's per-code auth state lookup behind a use case interface. The factory builds
 * an anonymous object whose invoke passes the code through unchanged, so each call returns
 * whatever flow the repository gives for that code.
 */
package tv.molotov.core.link.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.link.domain.repository.AuthenticationLinkRepository
import unnamed.AuthState

interface AuthenticationLinkCodeAuthStateFlow {
    /**
     * Auth state cache mapped from auth code
     *
     */
    suspend operator fun invoke(code: String) : Flow<AuthState>
}

fun authenticationLinkCodeAuthStateFlow(
    repository: AuthenticationLinkRepository,
): AuthenticationLinkCodeAuthStateFlow =
    object : AuthenticationLinkCodeAuthStateFlow {
        override suspend operator fun invoke(code: String) : Flow<AuthState> =
            repository.getAuthenticationLinkCodeAuthStateFlow(code = code)
    }

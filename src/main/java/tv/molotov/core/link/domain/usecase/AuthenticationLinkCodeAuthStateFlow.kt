package tv.molotov.core.link.domain.usecase

import kotlinx.coroutines.flow.Flow
import unnamed.AuthState

/**
 * Use case that gives the auth state flow for one link code.
 */
interface AuthenticationLinkCodeAuthStateFlow {
    /**
     * Auth state cache mapped from auth code
     *
     */
    suspend operator fun invoke(code: String) : Flow<AuthState>
}

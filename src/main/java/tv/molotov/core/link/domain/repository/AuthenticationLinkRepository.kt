package tv.molotov.core.link.domain.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.AuthState
import unnamed.LinkCode
import unnamed.Response

/**
 * Authentication link repository
 *
 */
interface AuthenticationLinkRepository {
    /**
     * Flow of the authentication link code
     *
     */
    val authenticationLinkCodeFlow: Flow<LinkCode>

    /**
     * Cache of authentication state used by auth state flow
     *
     * @param code auth code
     */
    suspend fun getAuthenticationLinkCodeAuthStateFlow(code: String): Flow<AuthState>

    /**
     * Refresh Auth code from datasource
     *
     */
    suspend fun refreshAuthenticationLinkCode(): Response<DefaultErrorEntity, Unit>

    /**
     * Refresh Auth state from datasource
     *
     * @param code auth code
     */
    suspend fun refreshAuthenticationLinkCodeAuthState(code: String): Response<DefaultErrorEntity, Unit>

    /**
     * Send auth code to the datasource
     *
     * @param code auth code
     */
    suspend fun sendAuthenticationLinkCode(code: String): Response<DefaultErrorEntity, Unit>
}

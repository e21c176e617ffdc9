package tv.molotov.core.link.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.AuthState
import unnamed.LinkCode
import unnamed.Response

/**
 * Source of the link code and its auth state. Each call reports failure as a DefaultErrorEntity
 * inside Response.
 */
internal interface AuthenticationLinkDataSource {
    /**
     * Fetch auth code
     *
     */
    suspend fun fetchCode(): Response<DefaultErrorEntity, LinkCode>

    /**
     * Fetch auth state
     *
     * @param code auth code
     */
    suspend fun fetchAuthState(code: String): Response<DefaultErrorEntity, AuthState>

    /**
     * Send auth code
     *
     * @param code auth code
     */
    suspend fun sendCode(code: String): Response<DefaultErrorEntity, Unit>
}

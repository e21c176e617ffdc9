/*
 * Turns the link data source's results into domain values and keeps them behind caches: the link
 * code in a single cache, and auth states in a map indexed by code. Each cached fetch maps errors
 * with mapErrorEntity and values with mapLinkCode or mapAuthState. The refresh methods rerun those
 * fetches through the same cache objects, while sending a code skips the caches.
 */
package tv.molotov.core.link.data.repository

import tv.molotov.common.refresher.Cache
import tv.molotov.core.link.data.datasource.AuthenticationLinkDataSource
import tv.molotov.core.link.domain.repository.AuthenticationLinkRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.mapErrorEntity
import unnamed.AuthState
import unnamed.CacheMap
import unnamed.LinkCode
import unnamed.Response
import unnamed.cacheOf
import unnamed.mapAuthState
import unnamed.mapLinkCode

internal class DefaultAuthenticationLinkRepository(linkDataSource: AuthenticationLinkDataSource) :
    AuthenticationLinkRepository {

    private val dataSource: AuthenticationLinkDataSource = linkDataSource

    /**
     * Fetching happens only in this lambda, so the flow and refreshAuthenticationLinkCode share
     * the same error and value mapping.
     */
    private val authenticationLinkCodeCache = cacheOf<DefaultErrorEntity, LinkCode> {
        dataSource
            .fetchCode()
            .mapError { error -> mapErrorEntity(error) }
            .map { entity -> mapLinkCode(entity) }
    }

    /**
     * This is the same instance that refreshAuthenticationLinkCode refreshes. Because it overrides
     * a Flow property, Cache must be a Flow subtype.
     */
    override val authenticationLinkCodeFlow: Cache<DefaultErrorEntity, LinkCode> = authenticationLinkCodeCache

    /**
     * Cache of authentication state used by auth state flow
     */
    private val authenticationLinkCodeAuthStatesCacheMap = CacheMap<DefaultErrorEntity, String, AuthState> { code ->
        dataSource
            .fetchAuthState(code)
            .mapError { error -> mapErrorEntity(error) }
            .map { entity -> mapAuthState(entity) }
    }


    override suspend fun getAuthenticationLinkCodeAuthStateFlow(code: String): Cache<DefaultErrorEntity, AuthState> =
        authenticationLinkCodeAuthStatesCacheMap[code]

    override suspend fun refreshAuthenticationLinkCode(): Response<DefaultErrorEntity, Unit> =
        authenticationLinkCodeCache.refresh()

    /**
     * This goes through the same map lookup by code as getAuthenticationLinkCodeAuthStateFlow.
     */
    override suspend fun refreshAuthenticationLinkCodeAuthState(code: String): Response<DefaultErrorEntity, Unit> =
        authenticationLinkCodeAuthStatesCacheMap[code].refresh()

    /**
     * The data source response is returned as given, with no error or value mapping, unlike the
     * cached fetches.
     */
    override suspend fun sendAuthenticationLinkCode(code: String): Response<DefaultErrorEntity, Unit>  =
        dataSource.sendCode(code = code)
}

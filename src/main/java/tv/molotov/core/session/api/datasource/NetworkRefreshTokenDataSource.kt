/*
 * Refreshes a session token over the network by sending the given token's refresh token through
 * SessionApi and converting the reply with toSessionToken.
 */
package tv.molotov.core.session.api.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.launchRequest
import tv.molotov.core.session.api.SessionApi
import tv.molotov.core.session.data.datasource.RefreshTokenDataSource
import tv.molotov.network.phoenix.token.domain.model.SessionTokenEntity
import unnamed.Result
import unnamed.toSessionToken

internal class NetworkRefreshTokenDataSource(
    private val sessionApi: SessionApi,
) : RefreshTokenDataSource {

    override suspend fun refreshAccessToken(
        accessToken: SessionTokenEntity,
    ): Result<DefaultErrorEntity, SessionTokenEntity> {
        // Only the refreshToken field of the given entity is sent.
        val refreshResult = launchRequest { sessionApi.refresh(accessToken.refreshToken) }
        // Errors pass through unchanged, and only a success is remapped.
        return when (refreshResult) {
            is Result.Success -> Result.Success(
                toSessionToken(refreshResult.value)
            )
            is Result.Error -> Result.Error(refreshResult.error)
        }
    }
}

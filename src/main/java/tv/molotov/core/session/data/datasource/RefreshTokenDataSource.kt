/*
 * Exchanges an existing session token for a new one and reports either an error entity or the new
 * token.
 */
package tv.molotov.core.session.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.network.phoenix.token.domain.model.SessionTokenEntity
import unnamed.Result

interface RefreshTokenDataSource {

    suspend fun refreshAccessToken(
        accessToken: SessionTokenEntity,
    ): Result<DefaultErrorEntity, SessionTokenEntity>
}

/*
 * Converts an access-token network model into a SessionTokenEntity.
 */
package unnamed

import tv.molotov.core.shared.api.model.AccessTokenNetworkModel
import tv.molotov.network.phoenix.token.domain.model.SessionTokenEntity

fun toSessionToken(model: AccessTokenNetworkModel) = model.toEntity()

/**
 * expiresAt becomes accessTokenExpiration. Both tokens are copied across by field.
 */
private fun AccessTokenNetworkModel.toEntity(): SessionTokenEntity = SessionTokenEntity(
    accessToken = accessToken,
    accessTokenExpiration = expiresAt,
    refreshToken = refreshToken,
)

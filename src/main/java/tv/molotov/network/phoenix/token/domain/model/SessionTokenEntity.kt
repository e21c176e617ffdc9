/*
 * Holds an access token, its expiry value and a refresh token, serialized under snake_case JSON
 * keys.
 */
package tv.molotov.network.phoenix.token.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * [Serializable] class representing a session token.
 */
@Serializable
data class SessionTokenEntity(
    @SerialName(ACCESS_TOKEN)
    val accessToken: String,

    @SerialName(ACCESS_TOKEN_EXPIRATION)
    val accessTokenExpiration: Long,

    @SerialName(REFRESH_TOKEN)
    val refreshToken: String
) {
    /**
     * The key names are private, so the JSON field names change only by editing these constants.
     */
    internal companion object {
        private const val ACCESS_TOKEN = "access_token"
        private const val ACCESS_TOKEN_EXPIRATION = "access_token_expires_at"
        private const val REFRESH_TOKEN = "refresh_token"
    }
}

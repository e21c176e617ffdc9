/*
 * Decodes the access token, its expiry value and the refresh token from snake_case JSON keys; all
 * three keys are required.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccessTokenNetworkModel(
  @SerialName("access_token") val accessToken: String,
  @SerialName("access_token_expires_at") val expiresAt: Long,
  @SerialName("refresh_token") val refreshToken: String
)

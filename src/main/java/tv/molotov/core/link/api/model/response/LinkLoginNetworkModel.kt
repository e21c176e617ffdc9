/*
 * Serializable link-login response that pairs a link status with optional authentication data.
 */
package tv.molotov.core.link.api.model.response

import kotlinx.serialization.Serializable
import tv.molotov.core.authentication.api.model.response.AuthenticationNetworkModel

@Serializable
data class LinkLoginNetworkModel(
        val status: LinkStatusNetworkModel,
        val auth: AuthenticationNetworkModel? = null
)

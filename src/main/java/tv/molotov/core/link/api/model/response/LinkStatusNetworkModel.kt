/*
 * Serializable link status, decoded from the lowercase JSON strings ok, waiting and expired.
 */
package tv.molotov.core.link.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LinkStatusNetworkModel {
    @SerialName("ok") OK,
    @SerialName("waiting") WAITING,
    @SerialName("expired") EXPIRED
}

/*
 * Decoded envelope of a live message, with the event nested under the data key; every field
 * defaults to null, so partial payloads still deserialize.
 */
package tv.molotov.android.home.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class LivePayloadNetworkModel(
    val type: LivePayloadTypeNetworkModel? = null,
    @SerialName("channel") val topic: String? = null,
    val name: String? = null,
    @SerialName("data") val event: LiveEventNetworkModel? = null,
    val token: String? = null,
)

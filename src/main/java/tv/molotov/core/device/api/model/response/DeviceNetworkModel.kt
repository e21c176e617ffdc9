/*
 * Holds one device record decoded with kotlinx.serialization from snake_case keys into camelCase
 * properties. The nullable fields default to null, so their keys may be missing from the input;
 * brand, createdAt, hash, lastConnectedAt and model have no default, so they must be present.
 */
package tv.molotov.core.device.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceNetworkModel(
    val brand: String,
    @SerialName("created_at")
    val createdAt: Long,
    @SerialName("display_name")
    val displayName: String? = null,
    val hash: String,
    @SerialName("last_connected_at")

    val lastConnectedAt: Int,
    @SerialName("local_seconds_from_utc")
    val localSecondsFromUtc: Int? = null,
    val manufacturer: String? = null,
    val model: String,
    @SerialName("push_token")
    val pushToken: String? = null,
    val serial: String? = null,
    val type: DeviceType = DeviceType.UNKNOWN,
) {
    @Serializable
    enum class DeviceType {
        @SerialName("phone")
        PHONE,

        @SerialName("tablet")
        TABLET,

        @SerialName("tv")
        TV,

        @SerialName("desktop")
        DESKTOP,

        /**
         * The type property defaults to this constant when the type key is absent.
         */
        @SerialName("unknown")
        UNKNOWN,
    }
}

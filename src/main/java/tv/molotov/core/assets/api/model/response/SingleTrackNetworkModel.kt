/*
 * Holds one track's label, short label and code, with shortLabel read from the short_label key.
 */
package tv.molotov.core.assets.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SingleTrackNetworkModel(
    val label: String,
    @SerialName("short_label") val shortLabel: String,
    val code: String
)

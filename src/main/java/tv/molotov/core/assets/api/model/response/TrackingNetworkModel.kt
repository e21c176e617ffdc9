/*
 * Serializable tracking response holding a required youbora map of string keys to string values.
 */
package tv.molotov.core.assets.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class TrackingNetworkModel(
    val youbora: Map<String, String>
)

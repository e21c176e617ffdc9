/*
 * Serializable session tracking settings; url and interval both default to null when absent.
 */
package tv.molotov.core.assets.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class TrackerSessionConfigNetworkModel(
    val url: String? = null,
    val interval: Long? = null
)

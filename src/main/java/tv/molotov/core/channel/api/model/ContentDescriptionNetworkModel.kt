/*
 * Serializable wrapper holding only a content format string from the API.
 */
package tv.molotov.core.channel.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ContentDescriptionNetworkModel(
    val format: String
)

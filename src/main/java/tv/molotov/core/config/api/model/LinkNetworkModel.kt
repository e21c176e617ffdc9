package tv.molotov.core.config.api.model

import kotlinx.serialization.Serializable

/**
 * Represents a generic link url model
 *
 * @property url The url
 */
@Serializable
data class LinkNetworkModel(
    val url: String
)

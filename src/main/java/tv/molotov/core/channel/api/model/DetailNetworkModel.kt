/*
 * Serializable API detail entry carrying a template, a type and a URL.
 */
package tv.molotov.core.channel.api.model

import kotlinx.serialization.Serializable

@Serializable
data class DetailNetworkModel(
    val template: String,
    val type: String,
    val url: String
)

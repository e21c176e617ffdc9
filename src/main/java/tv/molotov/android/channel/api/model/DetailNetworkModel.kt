/*
 * Serializable record of a template, a type and a url, all required strings.
 */
package tv.molotov.android.channel.api.model

import kotlinx.serialization.Serializable

@Serializable
data class DetailNetworkModel(
    val template: String,
    val type: String,
    val url: String
)

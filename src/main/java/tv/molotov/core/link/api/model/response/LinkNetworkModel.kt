/*
 * Serializable link response giving a code, its lifetime and a check interval in seconds.
 */
package tv.molotov.core.link.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LinkNetworkModel(
        val code: String,
        @SerialName("code_ttl") val ttl: Long,
        @SerialName("check_frequency_sec") val checkFrequencySec: Int
)

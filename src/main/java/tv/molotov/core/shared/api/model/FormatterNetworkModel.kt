/*
 * Serializable format string with an optional list of parts, which is null when omitted.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.Serializable

@Serializable
data class FormatterNetworkModel(
    val format: String,
    val parts: List<FormatterPartNetworkModel>? = null
)

/*
 * Describes one accessibility action as decoded from JSON. Every field is required, and SerialName
 * maps two snake_case keys.
 */
package tv.molotov.core.accessibilityaction.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccessibilityActionNetworkModel(
    @SerialName("content_description") val contentDescription: String,
    val label: String,
    @SerialName("label_long") val labelLong: String,
    val slug: String,
)

/*
 * Deserializes one preference group: its identifier, display texts, and the checkboxes that toggle
 * it for each channel.
 */
package tv.molotov.core.notification.api.model.response.preferences

import kotlinx.serialization.Serializable

@Serializable
data class NotificationPreferencesNetworkModel(
    val id: String,
    val title: String,
    val description: String,
    val checkboxes: List<NotificationPreferenceItemNetworkModel>,
)

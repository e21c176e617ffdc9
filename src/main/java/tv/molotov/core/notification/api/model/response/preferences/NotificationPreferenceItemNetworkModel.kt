/*
 * Deserializes one notification preference checkbox: which channel it targets, possibly absent,
 * and whether it is checked.
 */
package tv.molotov.core.notification.api.model.response.preferences

import kotlinx.serialization.Serializable

@Serializable
data class NotificationPreferenceItemNetworkModel(
    val type: NotificationPreferenceItemTypeNetworkModel? = null,
    val checked: Boolean,
)

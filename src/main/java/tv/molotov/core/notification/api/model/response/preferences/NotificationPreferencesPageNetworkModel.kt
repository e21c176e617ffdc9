/*
 * Deserializes a whole notification preferences page: the shared page data, a heading and
 * description, and the list of preference groups.
 */
package tv.molotov.core.notification.api.model.response.preferences

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.PageNetworkModel

/**
 * The preference groups are read from the JSON key "optins" rather than from the property name.
 */
@Serializable
data class NotificationPreferencesPageNetworkModel(
    val page: PageNetworkModel,
    val title: String,
    val description: String,
    @SerialName("optins")
    val notificationPreferences: List<NotificationPreferencesNetworkModel>,
)

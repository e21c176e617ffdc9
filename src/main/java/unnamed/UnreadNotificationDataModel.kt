package unnamed

import kotlinx.serialization.Serializable
import tv.molotov.core.notification.data.model.unread.UnreadNotificationDisplayTypeDataModel

/**
 * Data model for unread notifications
 * @param displayType display type of the unread notifications
 * @param items unread notification items
 */
@Serializable
data class UnreadNotificationDataModel(
    val displayType: UnreadNotificationDisplayTypeDataModel,
    val items: List<UnreadNotificationItem>?
)

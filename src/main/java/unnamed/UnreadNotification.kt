package unnamed

import tv.molotov.core.notification.domain.model.unread.UnreadNotificationDisplayTypeEntity

/**
 * The unread notifications, as the data source hands them on: how to show them and the items
 * (none when the API sends no list).
 */
data class UnreadNotification(
    val displayType: UnreadNotificationDisplayTypeEntity,
    val items: List<UnreadNotificationItem>,
)

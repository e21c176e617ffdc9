package unnamed

import tv.molotov.core.notification.domain.model.preferences.NotificationPreferenceItemTypeEntity
import tv.molotov.core.notification.domain.model.updatepreferences.UpdateNotificationPreferenceTypeEntity

/** A channel of a notification category that the user switched on or off on the settings screen. */
data class SelectedNotification(
    val categoryId: String,
    val type: UpdateNotificationPreferenceTypeEntity,
    val enabled: Boolean,
)

/**
 * One row of the notification settings: a category, with its two channels in the screen's column
 * order (e-mail, then push).
 */
data class NotificationPreferenceItem(
    val id: String,
    val title: String,
    val description: String,
    val channels: List<NotificationOption>,
)

/**
 * The notification settings screen: the page's texts, its rows, the save button's action and a
 * channel's switch (category id, channel, on or off).
 */
data class NotificationsUiModel(
    val title: String,
    val description: String,
    val preferences: List<NotificationPreferenceItem>,
    val onValidate: () -> Unit,
    val onToggleChanged: (String, UpdateNotificationPreferenceTypeEntity, Boolean) -> Unit,
)

/** The category as a row: each channel the category has, off when it does not offer it. */
fun NotificationPreferenceCategory.toNotificationPreferenceItem(): NotificationPreferenceItem =
    NotificationPreferenceItem(
        id = id,
        title = title,
        description = description,
        channels = NotificationPreferenceItemTypeEntity.values().map { type ->
            items.firstOrNull { it.type == type } ?: NotificationOption(type, false)
        },
    )

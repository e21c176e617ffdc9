package unnamed

import tv.molotov.core.notification.domain.model.preferences.NotificationPreferenceItemTypeEntity

/**
 * A channel (e-mail or push) of a notification category and whether it is on.
 */
data class NotificationOption(
    val type: NotificationPreferenceItemTypeEntity,
    val enabled: Boolean
)

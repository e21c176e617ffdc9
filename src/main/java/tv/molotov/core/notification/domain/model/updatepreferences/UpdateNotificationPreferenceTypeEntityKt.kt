/*
 * Translates an update-preference channel type into the matching preference item type.
 */
package tv.molotov.core.notification.domain.model.updatepreferences

import tv.molotov.core.notification.domain.model.preferences.NotificationPreferenceItemTypeEntity

internal fun UpdateNotificationPreferenceTypeEntity.toPreferenceItemTypeEntity(): NotificationPreferenceItemTypeEntity {
    // Exhaustive without an else, so every new channel type must get its own mapping.
    return when(this) {
        UpdateNotificationPreferenceTypeEntity.PUSH -> NotificationPreferenceItemTypeEntity.PUSH
        UpdateNotificationPreferenceTypeEntity.EMAIL -> NotificationPreferenceItemTypeEntity.EMAIL
    }
}

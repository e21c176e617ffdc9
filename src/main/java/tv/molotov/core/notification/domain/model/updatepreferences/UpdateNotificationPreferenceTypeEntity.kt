package tv.molotov.core.notification.domain.model.updatepreferences

/**
 * A type which refers to Email or Push notifications.
 */
enum class UpdateNotificationPreferenceTypeEntity {
    /**
     * Same values as NotificationPreferenceItemTypeEntity but in reverse order, so their ordinals
     * differ.
     */
    PUSH,
    EMAIL
}

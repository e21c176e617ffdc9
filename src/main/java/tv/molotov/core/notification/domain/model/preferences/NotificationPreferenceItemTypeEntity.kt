package tv.molotov.core.notification.domain.model.preferences

import kotlinx.serialization.Serializable

/**
 * A type which refers to Email or Push notifications.
 */
@Serializable
enum class NotificationPreferenceItemTypeEntity {
    /**
     * kotlinx.serialization writes these by constant name, so renaming one changes the serialized
     * form.
     */
    EMAIL, PUSH
}

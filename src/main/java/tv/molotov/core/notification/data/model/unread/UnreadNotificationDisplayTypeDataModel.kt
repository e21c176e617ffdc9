package tv.molotov.core.notification.data.model.unread

import kotlinx.serialization.Serializable

/**
 * A data model for the display type of an unread notification.
 */
@Serializable
enum class UnreadNotificationDisplayTypeDataModel {
    /**
     * Same three constants, in the same order, as UnreadNotificationDisplayTypeEntity.
     */
    SHOW,
    NONE,
    COUNT
}

package tv.molotov.core.notification.data.model.unread

/**
 * A data model for the display type of an unread notification.
 */
enum class UnreadNotificationDisplayTypeDataModel {
    /**
     * Same three constants, in the same order, as UnreadNotificationDisplayTypeEntity.
     */
    SHOW,
    NONE,
    COUNT
}

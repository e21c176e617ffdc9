package tv.molotov.core.notification.domain.model.unread

/**
 * An enumeration that represents a type of the display in an unread notification.
 */
enum class UnreadNotificationDisplayTypeEntity {
    /**
     * Domain counterpart of UnreadNotificationDisplayTypeDataModel, with the same constants.
     */
    SHOW,
    NONE,
    COUNT
}

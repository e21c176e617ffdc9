/*
 * Converts the data-layer unread display type to the domain entity of the same constant name.
 */
package tv.molotov.core.notification.domain.model.unread

import tv.molotov.core.notification.data.model.unread.UnreadNotificationDisplayTypeDataModel

/**
 * With no else branch, adding a data-model value stops compilation until it is mapped here.
 */
internal fun UnreadNotificationDisplayTypeDataModel.toUnreadDisplayTypeEntity() = when(this) {
    UnreadNotificationDisplayTypeDataModel.SHOW -> UnreadNotificationDisplayTypeEntity.SHOW
    UnreadNotificationDisplayTypeDataModel.NONE -> UnreadNotificationDisplayTypeEntity.NONE
    UnreadNotificationDisplayTypeDataModel.COUNT -> UnreadNotificationDisplayTypeEntity.COUNT
}

/*
 * Maps the unread-notifications data model to its domain form and always wraps it in Success.
 */
package tv.molotov.core.notification.api

import tv.molotov.core.notification.domain.model.unread.toUnreadDisplayTypeEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result
import unnamed.UnreadNotification
import unnamed.UnreadNotificationDataModel

/**
 * A null items list becomes an empty one.
 */
internal fun UnreadNotificationDataModel.toUnreadNotifications(): Result<DefaultErrorEntity, UnreadNotification> =
    Result.Success(UnreadNotification(displayType = displayType.toUnreadDisplayTypeEntity(), items = items.orEmpty()))

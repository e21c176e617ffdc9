package tv.molotov.core.notification.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.NotificationPreferences
import unnamed.Result

/**
 * An abstraction for use case which saves the [NotificationPreferences]
 * changes made by the user.
 */
interface SaveNotificationPreferencesUseCase {
    /**
     * With DefaultNotificationRepository, a save leaves the page flow unchanged until the next
     * fetch.
     */
    suspend operator fun invoke(
        preferences: NotificationPreferences
    ): Result<DefaultErrorEntity, Unit>
}

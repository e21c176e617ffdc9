package tv.molotov.core.notification.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.NotificationPreferences
import unnamed.NotificationPreferencesPage
import unnamed.Result
import unnamed.UnreadNotification

/**
 * An interface containing all the functionality needed for notifications.
 */
interface NotificationDataSource {

    /**
     * Retrieves [UnreadNotification] from a data source.
     */
    suspend fun getUnreadNotification(): Result<DefaultErrorEntity, UnreadNotification>

    /**
     * Retrieves [NotificationPreferencesPage] from a data source.
     */
    suspend fun getNotificationPreferencesPage(): Result<DefaultErrorEntity, NotificationPreferencesPage>

    /**
     * Saves the [NotificationPreferences] to a data source.
     */
    suspend fun setNotificationPreferences(preferences: NotificationPreferences): Result<DefaultErrorEntity, Unit>
}

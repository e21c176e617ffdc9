package tv.molotov.core.notification.domain.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.NotificationPreferences
import unnamed.NotificationPreferencesPage
import unnamed.Result

/**
 * The fetch only reports success or failure. The page itself is delivered through
 * getNotificationPreferencesPageFlow, so observe that flow to read it.
 */
interface NotificationRepository {

    /**
     * Fetches the [NotificationPreferencesPage]
     */
    suspend fun getNotificationPreferencesPage(): Result<DefaultErrorEntity, Unit>

    /**
     * Gets a flow of the fetched [NotificationPreferencesPage]
     */
    fun getNotificationPreferencesPageFlow(): Flow<NotificationPreferencesPage>

    /**
     * Saves the [NotificationPreferences] to DataSource
     */
    suspend fun saveNotificationPreferences(
        preferences: NotificationPreferences
    ): Result<DefaultErrorEntity, Unit>
}

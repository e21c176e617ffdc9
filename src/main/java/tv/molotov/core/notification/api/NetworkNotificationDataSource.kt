package tv.molotov.core.notification.api

import tv.molotov.android.notification.presentation.api.NotificationApi
import tv.molotov.core.notification.data.datasource.NotificationDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.launchNoBodyRequest
import tv.molotov.core.request.launchRequest
import unnamed.NotificationPreferences
import unnamed.NotificationPreferencesPage
import unnamed.Result
import unnamed.UnreadNotification

/**
 * Internal, so only code in this module can build it; each method wraps one NotificationApi call.
 */
internal class NetworkNotificationDataSource(
    private val notificationApi: NotificationApi
): NotificationDataSource {

    // An error is passed through; a success is converted to the domain model
    override suspend fun getNotificationPreferencesPage(): Result<DefaultErrorEntity, NotificationPreferencesPage> =
        when (val result = launchRequest {
            notificationApi.getNotificationPreferences()
        }) {
            is Result.Failure -> result
            is Result.Success -> result.value.toPreferencesPage()
        }

    /**
     * Same shape as the preferences call: a failure is returned as is, and only a success is
     * mapped.
     */
    override suspend fun getUnreadNotification(): Result<DefaultErrorEntity, UnreadNotification> =
        when (val result = launchRequest {
            notificationApi.getUnreadNotifications()
        }) {
            is Result.Failure -> result
            is Result.Success -> result.value.toUnreadNotifications()
        }

    override suspend fun setNotificationPreferences(preferences: NotificationPreferences): Result<DefaultErrorEntity, Unit> =
        when (val result = launchNoBodyRequest {
            // Both branches are rebuilt: a success always becomes Unit, and a failure keeps only its error.
            notificationApi.saveNotificationPreferences(preferences.toPreferencesRequestMap())
        }) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> Result.Failure(result.error)
        }
}

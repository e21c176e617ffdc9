package tv.molotov.core.notification.api

import tv.molotov.core.notification.data.datasource.NotificationDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.launchNoBodyRequest
import tv.molotov.core.request.launchRequest
import unnamed.NotificationPreferences
import unnamed.NotificationPreferencesPage
import unnamed.UnreadNotifications
import unnamed.bx2

/**
 * Internal, so only code in this module can build it; each method wraps one NotificationApi call.
 */
internal class NetworkNotificationDataSource(
    private val notificationApi: NotificationApi
): NotificationDataSource {

    // An error is passed through; a success is converted to the domain model
    override suspend fun getNotificationPreferencesPage(): bx2<DefaultErrorEntity, NotificationPreferencesPage> =
        when (val result = launchRequest {
            notificationApi.getNotificationPreferences()
        }) {
            is bx2.b -> result
            is bx2.c -> result.a().toPreferencesPage()
        }

    /**
     * Same shape as the preferences call: a bx2.b result is returned as is, and only bx2.c is
     * mapped.
     */
    override suspend fun getUnreadNotification(): bx2<DefaultErrorEntity, UnreadNotifications> =
        when (val result = launchRequest {
            notificationApi.getUnreadNotifications()
        }) {
            is bx2.b -> result
            is bx2.c -> result.a().toUnreadNotifications()
        }

    override suspend fun setNotificationPreferences(preferences: NotificationPreferences): bx2<DefaultErrorEntity, Unit> =
        when (val result = launchNoBodyRequest {
            // Both branches are rebuilt: bx2.c always becomes Unit, and bx2.b keeps only a().
            notificationApi.saveNotificationPreferences(preferences.toPreferencesRequestMap())
        }) {
            is bx2.c -> bx2.c(Unit)
            is bx2.b -> bx2.b(result.a())
        }
}

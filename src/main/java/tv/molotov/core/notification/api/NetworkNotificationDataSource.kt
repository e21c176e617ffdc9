package tv.molotov.core.notification.api

import tv.molotov.core.notification.data.datasource.NotificationDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.launchNoBodyRequest
import tv.molotov.core.request.launchRequest
import unnamed.NotificationPreferences
import unnamed.NotificationPreferencesPage
import unnamed.UnreadNotifications
import arrow.core.Either

/**
 * Internal, so only code in this module can build it; each method wraps one NotificationApi call.
 */
internal class NetworkNotificationDataSource(
    private val notificationApi: NotificationApi
): NotificationDataSource {

    // An error is passed through; a success is converted to the domain model
    override suspend fun getNotificationPreferencesPage(): Either<DefaultErrorEntity, NotificationPreferencesPage> =
        when (val result = launchRequest {
            notificationApi.getNotificationPreferences()
        }) {
            is Either.Left -> result
            is Either.Right -> result.value.toPreferencesPage()
        }

    /**
     * Same shape as the preferences call: a Either.Left result is returned as is, and only Either.Right is
     * mapped.
     */
    override suspend fun getUnreadNotification(): Either<DefaultErrorEntity, UnreadNotifications> =
        when (val result = launchRequest {
            notificationApi.getUnreadNotifications()
        }) {
            is Either.Left -> result
            is Either.Right -> result.value.toUnreadNotifications()
        }

    override suspend fun setNotificationPreferences(preferences: NotificationPreferences): Either<DefaultErrorEntity, Unit> =
        when (val result = launchNoBodyRequest {
            // Both branches are rebuilt: Either.Right always becomes Unit, and Either.Left keeps only its value.
            notificationApi.saveNotificationPreferences(preferences.toPreferencesRequestMap())
        }) {
            is Either.Right -> Either.Right(Unit)
            is Either.Left -> Either.Left(result.value)
        }
}

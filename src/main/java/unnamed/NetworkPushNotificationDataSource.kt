/*
 * Subscribes a Firebase token to push notifications through the notification API. The request
 * expects no response body: a success is reduced to Unit, and an error is rewrapped with the same
 * error entity, so callers only learn whether subscribing worked.
 */
package unnamed

import tv.molotov.android.notification.data.datasource.PushNotificationDataSource
import tv.molotov.android.notification.presentation.api.NotificationApi
import tv.molotov.android.notification.presentation.api.model.FirebaseToken
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.launchNoBodyRequest

class NetworkPushNotificationDataSource(val api: NotificationApi) : PushNotificationDataSource {
    override suspend fun subscribeToPushNotifications(token: FirebaseToken): Result<DefaultErrorEntity, Unit> =
        when (val result = launchNoBodyRequest { api.subscribeToPushNotifications(token) }) {
            is Result.Success -> Result.Success(Unit)
            is Result.Error -> Result.Error(result.error)
        }
}

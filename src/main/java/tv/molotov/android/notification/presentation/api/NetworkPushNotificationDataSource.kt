package tv.molotov.android.notification.presentation.api

import tv.molotov.android.notification.data.datasource.PushNotificationDataSource
import tv.molotov.android.notification.presentation.api.model.FirebaseToken
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.safeRequest
import unnamed.Result

class NetworkPushNotificationDataSource(
    val api: NotificationApi
) : PushNotificationDataSource {
    override suspend fun subscribeToPushNotifications(token: FirebaseToken): Result<DefaultErrorEntity, Unit> {
        // safeRequest gives the API call's outcome as a Result, so callers branch on Success or
        // Error.
        return safeRequest { api.subscribeToPushNotifications(token) }
    }
}

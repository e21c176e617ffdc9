package tv.molotov.android.notification.data.datasource

import tv.molotov.android.notification.presentation.api.model.FirebaseToken
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

/**
 * Registers a device push token remotely; success or error comes back as a Result.
 */
interface PushNotificationDataSource {

    /**
     * Will subscribe the device to push notification for the given [FirebaseToken]
     *
     * @param token the token to subscribe for the push notification
     */
    suspend fun subscribeToPushNotifications(
        token: FirebaseToken
    ): Result<DefaultErrorEntity, Unit>
}

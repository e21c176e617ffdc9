package tv.molotov.android.notification.data.datasource

import tv.molotov.android.notification.presentation.api.model.FirebaseToken
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

/**
 * Supplies the device's current push token; a failed lookup comes back as a Result error.
 */
interface PushNotificationTokenDataSource {

    /**
     * Will return the firebase push token of the device.
     *
     * @return the firebase push token
     */
    suspend fun getToken(): Result<DefaultErrorEntity, FirebaseToken>
}

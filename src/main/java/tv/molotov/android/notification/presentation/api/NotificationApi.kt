package tv.molotov.android.notification.presentation.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import tv.molotov.android.notification.presentation.api.model.FirebaseToken

interface NotificationApi {

    /**
     * The token is sent as the JSON body; non-2xx statuses come back in the Response instead of
     * throwing.
     */
    @POST("v2/me/push_token")
    suspend fun subscribeToPushNotifications(@Body firebaseToken: FirebaseToken): Response<Unit>
}

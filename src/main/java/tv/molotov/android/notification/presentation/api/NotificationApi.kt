package tv.molotov.android.notification.presentation.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import tv.molotov.android.notification.presentation.api.model.FirebaseToken
import tv.molotov.core.notification.api.model.response.preferences.NotificationPreferencesPageNetworkModel
import unnamed.UnreadNotificationDataModel

interface NotificationApi {

    /**
     * The token is sent as the JSON body; non-2xx statuses come back in the Response instead of
     * throwing.
     */
    @POST("v2/me/push_token")
    suspend fun subscribeToPushNotifications(@Body firebaseToken: FirebaseToken): Response<Unit>

    /** The notification settings page: each opt-in with its e-mail and push checkboxes. */
    @GET("v2/me/notifications/preferences")
    suspend fun getNotificationPreferences(): Response<NotificationPreferencesPageNetworkModel>

    /** Each opt-in's id with the channels that stay on. */
    @POST("v2/me/notifications/preferences")
    suspend fun saveNotificationPreferences(@Body preferences: HashMap<String, HashSet<String>>): Response<Unit>

    @GET("v2/me/notifications/unread")
    suspend fun getUnreadNotifications(): Response<UnreadNotificationDataModel>
}

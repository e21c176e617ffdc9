package tv.molotov.core.mychannel.api

import tv.molotov.core.mychannel.api.model.request.BulkRequestNetworkModel
import tv.molotov.core.mychannel.api.model.request.MyChannelSettingsConfigRequestNetworkModel
import tv.molotov.core.mychannel.api.model.response.MyChannelActionResultNetworkModel
import tv.molotov.core.mychannel.api.model.response.MyChannelNetworkModel
import tv.molotov.core.mychannel.api.model.response.MyChannelSettingsNetworkModel
import tv.molotov.core.shared.api.model.ExecuteActionsNetworkModel

import retrofit2.http.Url
import retrofit2.http.POST
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Body
import retrofit2.http.HTTP

/**
 * Every call suspends and wraps its payload in Response; saving settings returns Response<Unit>, so only the
 * outcome is useful to callers.
 */
interface MyChannelApi {

    @GET("v1/me/user-channel/sections")
    suspend fun getMyChannel(): Response<MyChannelNetworkModel>

    @POST("v1/me/user-channel/batch")
    suspend fun bulkAddToMyChannel(@Body request: BulkRequestNetworkModel): Response<MyChannelActionResultNetworkModel>

    @GET("/v1/me/user-channel/settings/view")
    suspend fun getMyChannelSettings(): Response<MyChannelSettingsNetworkModel>

    @POST("/v1/me/user-channel/settings")
    suspend fun saveMyChannelSettings(@Body request: MyChannelSettingsConfigRequestNetworkModel): Response<Unit>

    @POST("v1/me/user-channel")
    suspend fun singleAddToMyChannel(@Body request: RequestBody): Response<MyChannelActionResultNetworkModel>

    /**
     * Removal reuses the add path and the RequestBody body, so hasBody = true is needed to send the item
     * in a DELETE request.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "v1/me/user-channel")
    suspend fun singleRemoveFromMyChannel(@Body request: RequestBody): Response<MyChannelActionResultNetworkModel>

    @POST("v1/me/user-channel/notifications")
    suspend fun registerAlertingForProgram(@Body request: RequestBody): Response<MyChannelActionResultNetworkModel>

    /**
     * Same as removal: hasBody = true so the RequestBody body can go with the DELETE.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "v1/me/user-channel/notifications")
    suspend fun unregisterAlertingForProgram(@Body request: RequestBody): Response<MyChannelActionResultNetworkModel>

    /**
     * No path in the annotation; the whole target comes from the url argument at call time.
     */
    @GET
    suspend fun getPlayActionForShuffleUrl(@Url url: String): Response<ExecuteActionsNetworkModel>

}

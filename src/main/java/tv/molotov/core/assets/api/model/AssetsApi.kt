package tv.molotov.core.assets.api.model

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import tv.molotov.core.assets.api.model.response.AssetAdvertisingNetworkModel
import tv.molotov.core.assets.api.model.response.AssetNetworkModel
import tv.molotov.core.assets.api.model.response.CdnDecisionNetworkModel

/**
 * Assets API is in charge of querying data related to the generation of streams
 *
 * It will fetch what the CDN to use, what URL to use for the CDN.
 */
interface AssetsApi {

    @GET
    suspend fun getAsset(@Url url: String): Response<AssetNetworkModel>

    /**
     * Each element of the returned list becomes one advertising entity.
     */
    @GET
    suspend fun getAssetAdvertising(@Url url: String): Response<List<AssetAdvertisingNetworkModel>>

    /**
     * Only the first provider's host from this response is used to build the stream URL.
     */
    @GET
    suspend fun getCdnDecisionUrl(@Url cdnUrl: String): Response<CdnDecisionNetworkModel>

    // The resume flag is sent to the backend as the 'cwatch' query parameter
    @GET("v2/me/assets")
    suspend fun getDownloadAsset(
        @Query("id") id: String,
        @Query("type") type: String,
        @Query("cwatch") resume: String,
        @Query("start_over") startOver: String,
        @Query("download") download: String = "1"
    ): Response<AssetNetworkModel>
}

package tv.molotov.android.download.settings.core.api

import tv.molotov.android.download.settings.core.api.model.DownloadQualityNetworkModel
import retrofit2.http.POST
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Body

/**
 * Reads and writes the download quality at the same path. The update sends the model through the
 * Body-annotated parameter.
 */
interface DownloadSettingsApi {
    @GET("/v2/me/settings/download-quality")
    suspend fun getDownloadQuality(): Response<DownloadQualityNetworkModel>

    @POST("/v2/me/settings/download-quality")
    suspend fun updateDownloadQuality(@Body downloadQualityNetworkModel: DownloadQualityNetworkModel): Response<Unit>
}

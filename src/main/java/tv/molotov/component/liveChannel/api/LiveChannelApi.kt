/*
 * Retrofit service with one suspending GET for a user's EPG file download link.
 */
package tv.molotov.component.liveChannel.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import tv.molotov.component.liveChannel.api.model.LiveChannelResponseNetworkModel

internal interface LiveChannelApi {
    /**
     * Returns the raw Response, so callers check status and body.
     */
    @GET("/v1/{userId}/firestick/download-link-epg-files")
    suspend fun fetchJsonFileUrl(
        @Path("userId") userId: String,
    ): Response<LiveChannelResponseNetworkModel>
}

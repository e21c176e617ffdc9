/*
 * Declares the Retrofit endpoints for one channel's details and for the channels home sections,
 * returning raw HTTP responses for callers to unwrap.
 */
package tv.molotov.core.channel.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import tv.molotov.core.channel.api.model.ChannelDetailsNetworkModel
import tv.molotov.core.shared.api.model.SectionsNetworkModel

interface ChannelApi {
    /**
     * Details are served under v2, while home sections use v4.
     */
    @GET("/v2/channels/{channelId}")
    suspend fun fetchChannelDetails(
        @Path("channelId") channelId: String
    ): Response<ChannelDetailsNetworkModel>

    @GET("/v4/channels/home/sections")
    suspend fun fetchChannelsHome(): Response<SectionsNetworkModel>
}

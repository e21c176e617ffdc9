/*
 * Retrofit suspend call that loads channel details and returns them wrapped in a raw Response.
 */
package tv.molotov.android.channel.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url
import tv.molotov.android.channel.api.model.ChannelDetailsNetworkModel

interface ChannelApi {

    /**
     * The bare GET takes its whole request address from the url argument.
     */
    @GET
    suspend fun fetchChannelDetails(
        @Url url: String,
    ): Response<ChannelDetailsNetworkModel>

}

/*
 * Fetches a channel's details over the network and maps the returned model into a channel details
 * entity for the device type it was built with. A failed request is passed back unchanged.
 */
package tv.molotov.android.channel.api

import tv.molotov.android.channel.data.datasource.ChannelDataSource
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.executeRequest
import unnamed.ChannelDetailsEntity
import unnamed.Result as RequestResult
import unnamed.mapChannelDetails

class NetworkChannelDataSource(private val channelApi: ChannelApi, private val deviceType: DeviceType) :
    ChannelDataSource {

    override suspend fun fetchDetails(url: String): RequestResult<DefaultErrorEntity, ChannelDetailsEntity> {
        val networkResult = executeRequest { channelApi.fetchChannelDetails(url) }
        // A Failure needs no mapping, so it is returned as it came from executeRequest.
        return if (networkResult is RequestResult.Failure) {
            networkResult
        } else {
            // Success is the only other case, so this cast holds whenever the Failure check is
            // false.
            val channelModel = (networkResult as RequestResult.Success).value
            mapChannelDetails(channelModel, deviceType)
        }
    }
}

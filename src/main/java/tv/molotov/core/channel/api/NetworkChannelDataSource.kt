/*
 * Implements the channel data source over ChannelApi. Each fetch wraps the Retrofit call in
 * safeApiCall and passes errors through unchanged. A successful network model is mapped into a
 * domain model using the injected device type.
 */
package tv.molotov.core.channel.api

import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.channel.data.datasource.ChannelDataSource
import tv.molotov.core.channel.domain.model.ChannelDetails
import tv.molotov.core.channel.domain.model.Sections
import unnamed.Result as ApiResult
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.safeApiCall

class NetworkChannelDataSource(
    private val channelApi: ChannelApi,
    private val deviceType: DeviceType
) : ChannelDataSource {

    override suspend fun fetchDetails(channelId: String): ApiResult<DefaultErrorEntity, ChannelDetails> {
        val result = safeApiCall {
            channelApi.fetchChannelDetails(channelId = channelId)
        }

        // An Error already fits the declared result type, so it is returned as is. For Success,
        // the mapper's own ApiResult becomes the return value.
        return when (result) {
            is ApiResult.Error -> result
            is ApiResult.Success -> result.value.toChannelDetails(deviceType)
        }
    }

    override suspend fun fetchHome(): ApiResult<DefaultErrorEntity, Sections> {
        val result = safeApiCall {
            channelApi.fetchChannelsHome()
        }

        return when (result) {
            is ApiResult.Error -> result
            is ApiResult.Success -> result.value.toSections(deviceType)
        }
    }
}

/*
 * getJsonFileUrl yields a URL string for a user that fetchChannels can take; both return Result
 * with DefaultErrorEntity on failure.
 */
package tv.molotov.component.liveChannel.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.LiveChannelEntity
import unnamed.Result

interface LiveChannelRemoteDataSource {
    suspend fun getJsonFileUrl(userId: String): Result<DefaultErrorEntity, String>
    suspend fun fetchChannels(jsonUrl: String): Result<DefaultErrorEntity, List<LiveChannelEntity.Channel>>
}

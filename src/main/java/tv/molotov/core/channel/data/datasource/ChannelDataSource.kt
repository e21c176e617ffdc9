/*
 * Contract for suspending fetches of the channels home and of one channel's details, each
 * returning either a DefaultErrorEntity or the data.
 */
package tv.molotov.core.channel.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.ChannelDetails
import unnamed.ChannelsHome
import unnamed.Result as DataResult

interface ChannelDataSource {
    
    suspend fun fetchHome(): DataResult<out DefaultErrorEntity, ChannelsHome>
    
    suspend fun fetchDetails(channelId: String): DataResult<out DefaultErrorEntity, ChannelDetails>
    
}

/*
 * Domain-side access to channel data: flows to observe the home and one channel's details, plus
 * suspending refresh calls that return either an error or Unit.
 */
package tv.molotov.core.channel.domain.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.ChannelDetails
import unnamed.ChannelsHome
import unnamed.Result as DataResult

interface ChannelRepository {
    
    val homeFlow: Flow<ChannelsHome>
    
    suspend fun getDetailsFlow(id: String): Flow<ChannelDetails>
    
    suspend fun refreshHome(): DataResult<out DefaultErrorEntity, Unit>
    
    suspend fun refreshDetails(id: String): DataResult<out DefaultErrorEntity, Unit>
    
}

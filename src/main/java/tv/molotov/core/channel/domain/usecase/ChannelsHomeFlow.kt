package tv.molotov.core.channel.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChannelsHome

/**
 * [Flow] of the channels home, created through [createChannelsHomeFlow].
 */
interface ChannelsHomeFlow : Flow<ChannelsHome> {
    /**
     * This only narrows Flow to a named type and adds no behaviour.
     */
    override suspend fun collect(collector: FlowCollector<ChannelsHome>)
}

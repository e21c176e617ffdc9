/*
 * Builds a ChannelsHomeFlow whose collect is forwarded, through Kotlin's by delegation, to the
 * repository's homeFlow.
 */
package tv.molotov.core.channel.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.channel.domain.repository.ChannelRepository
import unnamed.ChannelsHome

fun createChannelsHomeFlow(repository: ChannelRepository): ChannelsHomeFlow {
    return object : ChannelsHomeFlow, Flow<ChannelsHome> by repository.homeFlow {}
}

/*
 * Implements GetChannelDetailsUseCase by passing the id to the repository's getDetailsFlow and
 * returning that flow as is.
 */
package tv.molotov.core.channel.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.channel.domain.repository.ChannelRepository
import unnamed.ChannelDetails

fun createGetChannelDetailsUseCase(
    channelRepository: ChannelRepository
): GetChannelDetailsUseCase {
    return object : GetChannelDetailsUseCase {
        override suspend fun invoke(id: String): Flow<ChannelDetails> =
            channelRepository.getDetailsFlow(id)
    }
}

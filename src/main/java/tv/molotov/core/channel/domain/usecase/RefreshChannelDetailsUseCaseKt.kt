/*
 * Implements RefreshChannelDetailsUseCase by passing the id to the repository's refreshDetails;
 * the return type is inferred from that call.
 */
package tv.molotov.core.channel.domain.usecase

import tv.molotov.core.channel.domain.repository.ChannelRepository

fun createRefreshChannelDetailsUseCase(
    channelRepository: ChannelRepository
): RefreshChannelDetailsUseCase {
    return object : RefreshChannelDetailsUseCase {
        override suspend fun invoke(id: String) =
            channelRepository.refreshDetails(id)
    }
}

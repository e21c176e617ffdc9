/*
 * Class form of RefreshChannelsHomeUseCase that holds a ChannelRepository and hands each call to
 * its refreshHome, returning the result unchanged.
 */
package tv.molotov.core.channel.domain.usecase

import tv.molotov.core.channel.domain.repository.ChannelRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as DataResult

class RefreshChannelsHomeUseCaseImpl(
    private val channelRepository: ChannelRepository,
) : RefreshChannelsHomeUseCase {

    override suspend fun invoke(): DataResult<out DefaultErrorEntity, Unit> {
        return channelRepository.refreshHome()
    }
}

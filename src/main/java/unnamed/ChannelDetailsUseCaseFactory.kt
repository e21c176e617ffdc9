/*
 * Builds a GetChannelDetailsUseCase whose invocation only asks the channel repository to refresh
 * its details and returns that call's result, error entity or Unit, unchanged.
 */
package unnamed

import unnamed.Result as Outcome
import tv.molotov.android.channel.domain.repository.ChannelRepository
import tv.molotov.android.channel.domain.usecase.GetChannelDetailsUseCase
import tv.molotov.core.request.error.DefaultErrorEntity

internal fun createGetChannelDetailsUseCase(
    channelRepository: ChannelRepository
): GetChannelDetailsUseCase = object : GetChannelDetailsUseCase {
    override suspend fun invoke(): Outcome<DefaultErrorEntity, Unit> {
        return channelRepository.refreshDetails()
    }
}

package unnamed

import kotlinx.coroutines.flow.Flow
import tv.molotov.android.channel.domain.repository.ChannelRepository
import tv.molotov.android.channel.domain.usecase.ChannelFlow

/**
 * repository.getChannelFlow() is read once, at construction. A later change to that property is not
 * seen.
 */
class RepositoryChannelFlow internal constructor(
    repository: ChannelRepository,
) : ChannelFlow, Flow<ChannelDetailsEntity> by repository.getChannelFlow()

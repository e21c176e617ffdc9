package unnamed

import kotlinx.coroutines.flow.FlowCollector
import tv.molotov.android.channel.domain.repository.ChannelRepository
import tv.molotov.android.channel.domain.usecase.ChannelFlow

/**
 * repository.getChannelFlow() is read once, at construction. A later change to that property is not
 * seen.
 */
class RepositoryChannelFlow internal constructor(
    repository: ChannelRepository,
) : ChannelFlow {
    private val flow = repository.getChannelFlow()

    override suspend fun collect(collector: FlowCollector<ChannelDetailsEntity>) = flow.collect(collector)
}


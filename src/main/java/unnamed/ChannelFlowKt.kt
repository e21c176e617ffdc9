/*
 * Creates the ChannelFlow implementation, a RepositoryChannelFlow built over the given repository.
 */
package unnamed

import tv.molotov.android.channel.domain.repository.ChannelRepository
import tv.molotov.android.channel.domain.usecase.ChannelFlow

internal fun createChannelFlow(repository: ChannelRepository): ChannelFlow {
    return RepositoryChannelFlow(repository)
}

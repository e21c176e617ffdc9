/*
 * Builds the internal ChannelDetailsStickyAdFlowImpl and exposes it only through the
 * ChannelDetailsStickyAdFlow interface.
 */
package unnamed

import tv.molotov.android.channel.domain.repository.ChannelRepository
import tv.molotov.android.channel.domain.usecase.ChannelDetailsStickyAdFlow

internal fun createStickyAdFlow(repository: ChannelRepository): ChannelDetailsStickyAdFlow =
    ChannelDetailsStickyAdFlowImpl(repository)

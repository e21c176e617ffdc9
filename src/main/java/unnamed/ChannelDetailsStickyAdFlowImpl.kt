/*
 * Exposes the repository's sticky ad flow as a ChannelDetailsStickyAdFlow by delegation;
 * getStickyAdFlow is called once, when the object is constructed.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import tv.molotov.android.channel.domain.repository.ChannelRepository
import tv.molotov.android.channel.domain.usecase.ChannelDetailsStickyAdFlow

internal class ChannelDetailsStickyAdFlowImpl(
    repository: ChannelRepository
) : ChannelDetailsStickyAdFlow, Flow<StickyAdModel> by repository.getStickyAdFlow()

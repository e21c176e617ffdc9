/*
 * Flow of StickyAdModel values declared as a fun interface, so a single lambda can implement
 * collect.
 */
package tv.molotov.android.channel.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StickyAdModel

fun interface ChannelDetailsStickyAdFlow : Flow<StickyAdModel> {

    override suspend fun collect(collector: FlowCollector<StickyAdModel>)
}

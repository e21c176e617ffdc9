package tv.molotov.android.home.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StickyAdModel

/**
 * A named Flow of StickyAdModel, the sticky-ad counterpart to HomeFlow.
 */
interface HomeStickyAdFlow : Flow<StickyAdModel?> {
    override suspend fun collect(collector: FlowCollector<StickyAdModel?>)
}

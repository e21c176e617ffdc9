package tv.molotov.android.home.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AdEntity

/**
 * A named Flow of AdEntity, the sticky-ad counterpart to HomeFlow.
 */
interface HomeStickyAdFlow : Flow<AdEntity> {
    override suspend fun collect(collector: FlowCollector<AdEntity>)
}

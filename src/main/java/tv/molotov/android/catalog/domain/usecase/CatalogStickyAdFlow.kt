package tv.molotov.android.catalog.domain.usecase

import unnamed.StickyAdModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
/**
 * Elements are nullable, unlike the repository's Flow<StickyAdModel>, so collectors must handle null.
 */
interface CatalogStickyAdFlow : Flow<StickyAdModel?> {
    override suspend fun collect(collector: FlowCollector<StickyAdModel?>)
}

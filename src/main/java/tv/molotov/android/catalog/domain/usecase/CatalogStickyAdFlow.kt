package tv.molotov.android.catalog.domain.usecase

import unnamed.AdEntity
import unnamed.Flow
import kotlinx.coroutines.flow.FlowCollector
/**
 * Elements are nullable, unlike the repository's Flow<AdEntity>, so collectors must handle null.
 */
interface CatalogStickyAdFlow : Flow<AdEntity?> {
    override suspend fun collect(collector: FlowCollector<AdEntity?>)
}

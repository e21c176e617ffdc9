/*
 * Use-case type that is itself a Flow of StoreEntity, so callers collect it directly.
 */
package tv.molotov.android.store.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoreEntity

interface StoreFlow : Flow<StoreEntity> {

    override suspend fun collect(collector: FlowCollector<StoreEntity>)

}

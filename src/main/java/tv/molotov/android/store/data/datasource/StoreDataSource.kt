/*
 * Data-source contract for a suspending store fetch, typed as an Outcome over DefaultErrorEntity
 * and StoreEntity.
 */
package tv.molotov.android.store.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Outcome
import unnamed.StoreEntity

interface StoreDataSource {

    suspend fun fetchStore(): Outcome<DefaultErrorEntity, StoreEntity>

}

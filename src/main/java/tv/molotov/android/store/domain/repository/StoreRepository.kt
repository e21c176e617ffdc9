/*
 * Repository contract that exposes the store as a Flow and refreshes it separately.
 */
package tv.molotov.android.store.domain.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Outcome
import unnamed.StoreEntity

interface StoreRepository {

    fun getStoreFlow(): Flow<StoreEntity>

    /**
     * The refresh carries no store data, only Unit alongside the error type.
     */
    suspend fun refreshStore(): Outcome<DefaultErrorEntity, Unit>

}

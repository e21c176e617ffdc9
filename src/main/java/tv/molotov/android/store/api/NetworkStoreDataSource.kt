/*
 * Fetches the store through StoreApi inside safeApiCall and maps a successful response to a
 * StoreEntity result, while a failure passes through unchanged.
 */
package tv.molotov.android.store.api

import tv.molotov.android.store.data.datasource.StoreDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.safeApiCall
import unnamed.Result
import unnamed.StoreEntity
import unnamed.toStoreEntity

internal class NetworkStoreDataSource(private val storeApi: StoreApi) :
    StoreDataSource {
    override suspend fun fetchStore(): Result<DefaultErrorEntity, StoreEntity> {
        // A Failure here already carries a DefaultErrorEntity, so it fits the declared return type
        // without being rebuilt.
        return when (val result = safeApiCall { storeApi.fetchStore() }) {
            is Result.Failure -> result
            // the mapping itself yields a result, so it is returned as is
            is Result.Success -> result.value.toStoreEntity()
        }
    }
}

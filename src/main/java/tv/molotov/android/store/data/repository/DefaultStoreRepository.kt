/*
 * Serves the store through a cache whose loader asks the data source and passes each failure's
 * error through mapErrorEntity. getStoreFlow hands out that cache and refreshStore asks it to
 * reload, so both work on one cache and one loader.
 */
package tv.molotov.android.store.data.repository

import tv.molotov.android.store.data.datasource.StoreDataSource
import tv.molotov.android.store.domain.repository.StoreRepository
import tv.molotov.common.refresher.Cache
import tv.molotov.common.refresher.createCache
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result
import unnamed.StoreEntity
import tv.molotov.core.request.error.mapDefaultError as mapErrorEntity

internal class DefaultStoreRepository(
    private val dataSource: StoreDataSource
) : StoreRepository {

    private val storeCache: Cache<DefaultErrorEntity, StoreEntity> = createCache {
        doFetchStore()
    }

    /**
     * This is the same object as storeCache, so callers of getStoreFlow see what refreshStore
     * loads.
     */
    private val storeFlowCache = storeCache

    override fun getStoreFlow(): Cache<DefaultErrorEntity, StoreEntity> = storeFlowCache

    /**
     * A Success is rebuilt with its value untouched, so only the error side changes.
     */
    private suspend fun doFetchStore(): Result<DefaultErrorEntity, StoreEntity> {
        // map the error side first, then the store itself
        val result = when (val response = dataSource.fetchStore()) {
            is Result.Success -> Result.Success(response.value)
            is Result.Failure -> Result.Failure(mapErrorEntity(response.error))
        }
        // The data source already maps the page to the store (toStoreEntity).
        return result
    }

    override suspend fun refreshStore(): Result<DefaultErrorEntity, Unit> =
        storeCache.refresh()
}

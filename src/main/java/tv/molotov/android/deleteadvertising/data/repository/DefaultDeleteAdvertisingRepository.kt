/*
 * Wraps a data source in a cache whose loader fetches from the fixed url, converts a failure's
 * error with errorEntity and a success's value with mapDeleteAdvertisingData. Callers start a load
 * through fetchDeleteAdvertising and read the data from getDeleteAdvertisingModalFlow.
 */
package tv.molotov.android.deleteadvertising.data.repository

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import tv.molotov.android.deleteadvertising.data.datasource.DeleteAdvertisingDataSource
import tv.molotov.android.deleteadvertising.domain.repository.DeleteAdvertisingRepository
import tv.molotov.common.refresher.Cache
import tv.molotov.common.refresher.createCache
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.DeleteAdvertisingData
import unnamed.Result as Result2
import unnamed.errorEntity
import unnamed.mapDeleteAdvertisingData

class DefaultDeleteAdvertisingRepository(
    private val url: String,
    private val dataSource: DeleteAdvertisingDataSource
) : DeleteAdvertisingRepository {

    private val cache: Cache<DefaultErrorEntity, DeleteAdvertisingData> = createCache {
        // The first step only rewrites failures, so the second can map success values without
        // touching errors.
        val result: Result2<DefaultErrorEntity, DeleteAdvertisingData> =
            when (val response = dataSource.fetchDeleteAdvertising(url)) {
                is Result2.Success -> Result2.Success(response.value)
                is Result2.Failure -> Result2.Failure(response.error.errorEntity())
            }
        when (result) {
            is Result2.Success -> Result2.Success(result.value.mapDeleteAdvertisingData())
            is Result2.Failure -> Result2.Failure(result.error)
        }
    }

    // Restarts collecting the cache on every new emission
    @OptIn(ExperimentalCoroutinesApi::class)
    private val modalFlow: Flow<DeleteAdvertisingData> = cache.flatMapLatest { cache }

    /**
     * The result carries only Unit, so loaded data reaches callers solely through the modal flow.
     */
    override suspend fun fetchDeleteAdvertising(): Result2<DefaultErrorEntity, Unit> =
        cache.fetch()

    override fun getDeleteAdvertisingModalFlow(): Flow<DeleteAdvertisingData> = modalFlow
}

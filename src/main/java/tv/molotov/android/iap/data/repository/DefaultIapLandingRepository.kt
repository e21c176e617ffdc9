/*
 * Backs the landing repository with a refreshable cache that is built around one data source and a
 * fixed URL. The block passed to createCache fetches from the data source and maps a failure's
 * error through mapErrorEntity. It then maps a success value through mapIapLanding. The flow
 * exposed to callers is the cache itself, and refreshIapLanding delegates to the cache's refresh.
 */
package tv.molotov.android.iap.data.repository

import kotlinx.coroutines.flow.Flow

import tv.molotov.android.iap.data.datasource.IapLandingDataSource
import tv.molotov.android.iap.domain.repository.IapLandingRepository
import tv.molotov.common.refresher.Cache
import tv.molotov.common.refresher.createCache
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.IapLandingEntity
import unnamed.Result as Outcome
import unnamed.mapErrorEntity
import unnamed.mapIapLanding

class DefaultIapLandingRepository(networkDatasource: IapLandingDataSource, private val url: String) :
    IapLandingRepository {
    private val dataSource = networkDatasource

    private val cache: Cache<DefaultErrorEntity, IapLandingEntity> = createCache {
        // Map the error first, then the landing data
        val response: Outcome<DefaultErrorEntity, IapLandingEntity> =
            when (val result = dataSource.fetchIapDataSource(url)) {
                is Outcome.Success -> Outcome.Success(result.value)
                is Outcome.Failure -> Outcome.Failure(mapErrorEntity(result.error))
            }
        // In this second step a success is passed through mapIapLanding, while a failure already
        // holds the mapped error and is rebuilt unchanged.
        when (response) {
            is Outcome.Success -> Outcome.Success(mapIapLanding(response.value))
            is Outcome.Failure -> Outcome.Failure(response.error)
        }
    }

    override val iapLandingFlow: Flow<IapLandingEntity> = cache

    override suspend fun refreshIapLanding(): Outcome<DefaultErrorEntity, Unit> = cache.refresh()
}

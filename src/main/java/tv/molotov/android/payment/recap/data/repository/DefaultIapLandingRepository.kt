package tv.molotov.android.payment.recap.data.repository

import tv.molotov.android.payment.recap.data.datasource.IapLandingDataSource
import tv.molotov.android.payment.recap.domain.repository.IapLandingRepository
import tv.molotov.common.refresher.Cache
import tv.molotov.common.refresher.createCache
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.IapLandingEntity
import unnamed.Result as RequestResult
import tv.molotov.core.request.error.mapDefaultError
import kotlinx.coroutines.flow.Flow

class DefaultIapLandingRepository(
    private val networkDatasource: IapLandingDataSource,
    private val url: String,
) : IapLandingRepository {

    private val iapLandingCache: Cache<DefaultErrorEntity, IapLandingEntity> = createCache {
        // Errors go through mapDefaultError before they reach the cache, so a cached failure is
        // always a mapped error.
        val result = when (val response = networkDatasource.fetchIapDataSource(url)) {
            is RequestResult.Success -> RequestResult.Success(response.value)
            is RequestResult.Failure -> RequestResult.Failure(mapDefaultError(response.error))
        }
        // The data source already maps the network model to the entity (toIapLandingEntity).
        result
    }

    override fun getIapLandingFlow(): Flow<IapLandingEntity> = iapLandingCache

    /**
     * The result carries no entity, only success or the error. The refreshed value is read through
     * getIapLandingFlow.
     */
    override suspend fun refreshIapLanding(): RequestResult<DefaultErrorEntity, Unit> = iapLandingCache.refresh()
}

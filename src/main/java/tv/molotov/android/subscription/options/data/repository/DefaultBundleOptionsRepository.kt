/*
 * Serves bundle options and per-key option details from caches built over a
 * BundleOptionsDataSource, and stores a single pending backend action. The options cache loads
 * through fetchBundleOptions, and details are cached per string key by CacheMap. Refresh calls act
 * on the same cache objects that the getters hand out.
 */
package tv.molotov.android.subscription.options.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import tv.molotov.android.subscription.options.data.datasource.BundleOptionsDataSource
import tv.molotov.android.subscription.options.domain.repository.BundleOptionsRepository
import tv.molotov.common.refresher.Cache
import tv.molotov.common.refresher.CacheMap
import tv.molotov.common.refresher.createCache
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.BundleOptionDetails
import unnamed.BundleOptions
import unnamed.Result
import unnamed.map
import unnamed.mapBundleOptions

internal class DefaultBundleOptionsRepository(
    private val dataSource: BundleOptionsDataSource
) : BundleOptionsRepository {

    private val bundleOptionCache = createCache { fetchBundleOptions() }
    /**
     * Same instance as bundleOptionCache, so getBundleOptionsFlow and refreshBundleOptions share
     * one cache.
     */
    private val bundleOptionsFlowCache = bundleOptionCache
    private val bundleOptionDetailsCacheMap = CacheMap { key: String -> dataSource.getBundleOptionDetails(key) }

    /**
     * Action kept by the repository until it is consumed through [consumeExecuteAction].
     */
    var savedExecuteAction: BackendActionEntity? = null

    override fun getBundleOptionsFlow(): Cache<DefaultErrorEntity, BundleOptions> {
        return bundleOptionsFlowCache
    }

    override fun getBundleOptionDetailsFlow(url: String): Flow<BundleOptionDetails> {
        // The flow is cold, so the cache map lookup for url happens only when a collector starts,
        // and again on each new collection.
        return flow { bundleOptionDetailsCacheMap.get(url).collect { emit(it) } }
    }

    /**
     * Refreshes the details entry stored under this string, which is the key space used by the url
     * passed to getBundleOptionDetailsFlow.
     */
    override suspend fun refreshBundleOption(id: String): Result<DefaultErrorEntity, Unit> {
        return bundleOptionDetailsCacheMap
            .get(id)
            .refresh()
    }

    override suspend fun refreshBundleOptions(): Result<DefaultErrorEntity, Unit> {
        return bundleOptionCache.refresh()
    }

    override fun saveExecuteAction(actionToBeSaved: BackendActionEntity) {
        savedExecuteAction = actionToBeSaved
    }
    override fun consumeExecuteAction(): BackendActionEntity? {
        // Returns the saved action and clears it, so a second call yields null until
        // saveExecuteAction runs again.
        return savedExecuteAction.also {
            savedExecuteAction = null
        }
    }

    /**
     * Converts the success payload and the error value alike before the cache stores the Result.
     */
    private suspend fun fetchBundleOptions(): Result<DefaultErrorEntity, BundleOptions> =
        when (val dataResult = dataSource.getBundleOptions()) {
            is Result.Success -> Result.Success(dataResult.value.mapBundleOptions())
            is Result.Error -> Result.Error(dataResult.value.map())
        }
}

/*
 * Backs bundle-option screens with in-memory flows that are filled by fetches from
 * BundleOptionsDataSource. Callers observe bundleOptionsFlow or a per-URL details flow, then call
 * the matching refresh method, which emits into the flow only on success. A failed refresh leaves
 * the last emitted value in place and returns the error to the caller. A single pending
 * BackendActionEntity can also be stored here and taken back exactly once.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import tv.molotov.android.subscription.options.data.datasource.BundleOptionsDataSource
import tv.molotov.android.subscription.options.domain.repository.BundleOptionsRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.ErrorMapper
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

/**
 * In-memory cache-backed [BundleOptionsRepository].
 *
 * The repository holds the bundle-options snapshot plus a per-URL details flow.
 * [refreshBundleOption] fetches one detail; [refreshBundleOptions] re-fetches the list.
 * Only successful results are emitted to the flows.
 */
class DefaultBundleOptionsRepository(
    private val dataSource: BundleOptionsDataSource,
) : BundleOptionsRepository {

    /**
     * A one-shot slot that saveExecuteAction fills and consumeExecuteAction empties.
     */
    override var savedExecuteAction: BackendActionEntity? = null

    private val bundleOptions = MutableStateFlow<BundleOptionsEntity?>(null)

    override val bundleOptionsFlow: Flow<BundleOptionsEntity?> = bundleOptions.asStateFlow()

    // Per-URL details flows, created on demand.
    private val detailsByUrl: MutableMap<String, DetailsFlowHolder> = mutableMapOf()

    /**
     * getOrPut makes every caller for the same URL share one holder. A screen can therefore
     * observe the flow before the first refresh for that URL and still receive its result.
     */
    private fun detailsHolder(url: String): DetailsFlowHolder =
        detailsByUrl.getOrPut(url) { DetailsFlowHolder() }

    override fun getBundleOptionDetailsFlow(url: String): Flow<BundleOptionDetailsEntity?> =
        detailsHolder(url).flow

    /**
     * The data-source error is returned as is. refreshBundleOptions, by contrast, passes its error
     * through ErrorMapper.
     */
    override suspend fun refreshBundleOption(url: String): Result<DefaultErrorEntity, Unit> {
        val details = dataSource.getBundleOptionDetails(url)
        if (details is Result.Success) {
            detailsHolder(url).mutableFlow.emit(details.value)
        }
        return when (details) {
            is Result.Success -> Result.Success(Unit)
            is Result.Error -> Result.Error(details.error)
        }
    }

    /**
     * The raw response goes through BundleOptionsMapper before emission. On error the StateFlow
     * keeps its previous snapshot, which is null if no fetch has succeeded yet.
     */
    override suspend fun refreshBundleOptions(): Result<DefaultErrorEntity, Unit> =
        when (val response = dataSource.getBundleOptions()) {
            is Result.Success -> {
                bundleOptions.emit(BundleOptionsMapper.map(response.value))
                Result.Success(Unit)
            }
            is Result.Error -> Result.Error(ErrorMapper.fromEntity(response.error))
        }

    override fun saveExecuteAction(actionToBeSaved: BackendActionEntity) {
        this.savedExecuteAction = actionToBeSaved
    }

    /**
     * Returns the stored action and clears it. Save A, then consume twice: the first call gives A
     * and the second gives null.
     */
    override fun consumeExecuteAction(): BackendActionEntity? {
        return savedExecuteAction.also { savedExecuteAction = null }
    }
}

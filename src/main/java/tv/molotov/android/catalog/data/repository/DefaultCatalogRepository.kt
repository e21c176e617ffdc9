/*
 * Serves the catalog from a refreshable cache filled through the data source, then adds the user's
 * followed, action and favorite state from the actions repository. Each load maps errors through
 * ErrorMapper, publishes the sticky ad on its own flow and caches the catalog without it. A
 * refresh fetches actions first and reloads the catalog only when that succeeds.
 */
package tv.molotov.android.catalog.data.repository

import tv.molotov.android.catalog.data.datasource.CatalogDataSource
import tv.molotov.android.catalog.domain.repository.CatalogRepository
import tv.molotov.common.refresher.Cache
import tv.molotov.common.refresher.createCache
import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.request.error.DefaultErrorEntity

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

import unnamed.Catalog
import unnamed.Result
import unnamed.StickyAdModel
import tv.molotov.core.request.error.ErrorMapper
import unnamed.stripStickyAd
import unnamed.applyActionsToSections
import unnamed.applyFavoritesToSections
import unnamed.applyFollowedToSections

class DefaultCatalogRepository(
    private val url: String,
    private val catalogDataSource: CatalogDataSource,
    private val actionsRepository: ActionsRepository,
) : CatalogRepository {

    /**
     * With no replay and one extra buffer slot, tryEmit has room for a pending ad, but a collector
     * that subscribes after a load never receives that load's ad.
     */
    override val stickyAdFlow = MutableSharedFlow<StickyAdModel?>(
        replay = 0,
        extraBufferCapacity = 1
    )

    private val catalogCache: Cache<DefaultErrorEntity, Catalog> = createCache {
        // Errors are mapped before caching, so collectors of the cache see the mapped error.
        val result = when (val response = catalogDataSource.fetchCatalog(url = url)) {
            is Result.Success -> Result.Success(response.value)
            is Result.Failure -> Result.Failure(ErrorMapper.mapError(response.error))
        }
        when (result) {
            is Result.Success -> {
                val catalog = result.value
                // The sticky ad is published separately and removed from the cached catalog
                stickyAdFlow.tryEmit(catalog.stickyAd)
                Result.Success(catalog.stripStickyAd())
            }
            is Result.Failure -> Result.Failure(result.error)
        }
    }

    /**
     * combine waits until each actions flow has emitted once, then emits a newly decorated catalog
     * whenever the cache or any of those flows changes.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val catalogFlow = catalogCache
        .transformLatest { emitAll(catalogCache) }
        .combine(actionsRepository.followedIdsFlow) { catalog, ids ->
            catalog.copy(sections = catalog.sections.applyFollowedToSections(ids))
        }
        .combine(actionsRepository.programActionsFlow) { catalog, actions ->
            catalog.copy(sections = catalog.sections.applyActionsToSections(actions))
        }
        .combine(actionsRepository.favoriteProgramsIdFlow) { catalog, favoriteIds ->
            catalog.copy(sections = catalog.sections.applyFavoritesToSections(favoriteIds))
        }

    /**
     * If fetching actions fails, that error is returned and the catalog cache is not refreshed.
     */
    override suspend fun refreshCatalog(): Result<DefaultErrorEntity, Unit> =
        when (val result = actionsRepository.fetch()) {
            is Result.Failure -> result
            is Result.Success -> catalogCache.refresh()
        }
}

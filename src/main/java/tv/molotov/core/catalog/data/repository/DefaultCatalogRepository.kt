/*
 * Serves the catalog for one fixed address and overlays the followed ids and program actions onto
 * its items. The cache block loads through the data source, reports failures and validates
 * successes. catalogFlow reads that cache and rebuilds the items whenever either action stream
 * changes, and refreshCatalog reloads it.
 */
package tv.molotov.core.catalog.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import unnamed.Result as Outcome
import tv.molotov.common.refresher.Cache
import tv.molotov.common.refresher.createCache
import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.catalog.data.datasource.CatalogDataSource
import tv.molotov.core.catalog.domain.repository.CatalogRepository
import tv.molotov.core.request.error.RequestError
import tv.molotov.core.request.error.RequestErrorReporter
import unnamed.CatalogFilters
import unnamed.CatalogItems
import unnamed.CatalogItemsValidator

class DefaultCatalogRepository(
    private val url: String,
    private val catalogDataSource: CatalogDataSource,
    actionsRepository: ActionsRepository,
) : CatalogRepository {

    // Fetches the catalog, reporting failures first and then validating successful results
    private val catalogCache: Cache<RequestError, CatalogItems> = createCache {
        // Each failed fetch is reported here, before its error is handed back to the cache.
        val fetched = when (val result = catalogDataSource.fetchCatalog(url)) {
            is Outcome.Success -> Outcome.Success(result.value)
            is Outcome.Failure -> {
                RequestErrorReporter.report(result.error)
                Outcome.Failure(result.error)
            }
        }
        when (fetched) {
            is Outcome.Success -> {
                // Only successful results reach validation, and failures keep the error already
                // reported above.
                CatalogItemsValidator.validate(fetched.value)
                Outcome.Success(fetched.value)
            }
            is Outcome.Failure -> Outcome.Failure(fetched.error)
        }
    }

    /**
     * combine emits only after the cache and both action flows have each emitted once, then again
     * on any later emission from any of them. Each step keeps info and replaces only the items.
     */
    override val catalogFlow: Flow<CatalogItems> = catalogCache.flatMapLatest { catalogCache }
        .combine(actionsRepository.getFollowedIdsFlow()) { catalog, followedIds ->
            CatalogItems(
                catalog.info,
                CatalogFilters.withFollowed(catalog.items, followedIds),
            )
        }
        .combine(actionsRepository.getProgramActionsFlow()) { catalog, programActions ->
            CatalogItems(
                catalog.info,
                CatalogFilters.withProgramActions(catalog.items, programActions),
            )
        }

    /**
     * Delegates to the cache, whose outcome tells the caller whether the reload failed.
     */
    override suspend fun refreshCatalog(): Outcome<RequestError, Unit> =
        catalogCache.refresh()
}

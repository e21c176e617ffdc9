/*
 * Keeps the last successfully fetched catalog in a state flow and republishes it merged with
 * followed ids, program actions and favorite ids from the actions repository. refreshCatalog
 * fetches actions first, then the catalog. On success it emits the sticky ad and stores the mapped
 * catalog, which makes the combined flow emit again.
 */
package unnamed

import unnamed.Result as Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import tv.molotov.android.catalog.data.datasource.CatalogDataSource
import tv.molotov.android.catalog.domain.repository.CatalogRepository
import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.mapDefaultError

class DefaultCatalogRepository(
    private val url: String,
    private val catalogDataSource: CatalogDataSource,
    private val actionsRepository: ActionsRepository
) : CatalogRepository {

    /**
     * Starts as null, so filterNotNull keeps catalogFlow silent until the first successful
     * refresh.
     */
    private val catalogState: MutableStateFlow<Catalog?> = MutableStateFlow(null)
    /**
     * With an extra buffer of one, tryEmit can succeed without suspending while a collector is
     * slow; with no subscribers the value is simply dropped.
     */
    override val stickyAdFlow: MutableSharedFlow<StickyAdModel?> = MutableSharedFlow(extraBufferCapacity = 1)

    /**
     * combine waits until every source has emitted once, then re-emits a decorated catalog
     * whenever the stored catalog or any actions flow changes.
     */
    override val catalogFlow: Flow<Catalog> =
        catalogState
            .filterNotNull()
            .combine(actionsRepository.getFollowedIdsFlow()) { catalog, followedIds ->
                catalog.copy(sections = catalog.sections.applyFollowedToSections(followedIds))
            }
            .combine(actionsRepository.getProgramActionsFlow()) { catalog, programs ->
                catalog.copy(sections = catalog.sections.applyActionsToSections(programs))
            }
            .combine(actionsRepository.getFavoriteProgramsIdFlow()) { catalog, favoriteIds ->
                catalog.copy(sections = catalog.sections.applyFavoritesToSections(favoriteIds))
            }

    override suspend fun refreshCatalog(): Either<DefaultErrorEntity, Unit> {
        val actionsResult = actionsRepository.fetch()
        // Fails fast: when the actions fetch fails, its error is returned and the catalog is never
        // requested.
        if (actionsResult is Either.Left) return actionsResult

        val catalogResult = when (val fetched = catalogDataSource.fetchCatalog(url)) {
            is Either.Right -> Either.Right(fetched.value)
            is Either.Left -> Either.Left(mapDefaultError(fetched.value))
        }

        val mappedResult = when (catalogResult) {
            is Either.Right -> {
                val catalog = catalogResult.value
                // The tryEmit result is ignored, so the ad is lost if the buffer is already full.
                stickyAdFlow.tryEmit(catalog.stickyAd)
                Either.Right(mapCatalog(catalog))
            }
            is Either.Left -> Either.Left(catalogResult.value)
        }

        if (mappedResult is Either.Right) {
            // Only a successful fetch replaces the state; after an error, collectors keep seeing
            // the previous catalog.
            catalogState.emit(mappedResult.value)
        }

        return when (mappedResult) {
            is Either.Right -> Either.Right(Unit)
            is Either.Left -> Either.Left(mappedResult.value)
        }
    }
}

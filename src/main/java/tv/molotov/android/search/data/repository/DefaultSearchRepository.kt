/*
 * Serves search suggestions and search results. Suggestions come from a cache whose loader reads
 * the config for the home URL, fetches and maps the search home, and pushes its sticky ad to a
 * separate flow. Search results are pushed into a replaying shared flow, which is combined with
 * the followed ids, program actions and favorite ids from the actions repository. Each time any of
 * these changes, the last results are re-marked.
 */
package tv.molotov.android.search.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import tv.molotov.android.search.data.datasource.SearchDataSource
import tv.molotov.android.search.domain.repository.SearchRepository
import tv.molotov.common.refresher.Cache
import tv.molotov.common.refresher.createCache
import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.config.domain.repo.ConfigRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result
import unnamed.SearchHome
import unnamed.SearchResults
import unnamed.StickyAdModel as StickyAd
import unnamed.applyFavoriteIds
import unnamed.applyFollowedIds
import unnamed.applyProgramActions
import unnamed.mapSearchHome

class DefaultSearchRepository(
    private val dataSource: SearchDataSource,
    private val configRepository: ConfigRepository,
    private val actionsRepository: ActionsRepository,
) : SearchRepository {

    /**
     * A config failure is returned unchanged. A fetch failure is rewrapped with the same error, so
     * no sticky ad is emitted unless the home was fetched.
     */
    private val suggestionsCache: Cache<DefaultErrorEntity, SearchHome> = createCache {
        when (val configResult = configRepository.getConfig()) {
            is Result.Failure -> configResult
            is Result.Success -> when (val homeResult = dataSource.fetchSearchHome(configResult.data.searchHomeUrl)) {
                is Result.Success -> {
                    // This flow has no replay, so the ad reaches only collectors that are active
                    // at this moment.
                    suggestionsStickyAdFlow.tryEmit(homeResult.data.stickyAd)
                    Result.Success(mapSearchHome(homeResult.data))
                }
                is Result.Failure -> Result.Failure(homeResult.error)
            }
        }
    }

    override val suggestionsFlow: Cache<DefaultErrorEntity, SearchHome>
        get() = suggestionsCache

    override val suggestionsStickyAdFlow: MutableSharedFlow<StickyAd> = MutableSharedFlow(extraBufferCapacity = 1)

    /**
     * The cache loader above does all the work; this only triggers it and reports success or
     * failure.
     */
    override suspend fun refreshSuggestions(): Result<DefaultErrorEntity, Unit> =
        suggestionsCache.refresh()

    override val searchStickyAdFlow: MutableSharedFlow<StickyAd> = MutableSharedFlow(extraBufferCapacity = 1)

    /**
     * replay = 1 lets a late collector of searchFlow get the latest results at once.
     */
    private val searchResults: MutableSharedFlow<SearchResults> = MutableSharedFlow(replay = 1, extraBufferCapacity = 1)
    /**
     * combine waits until every source has emitted once, so nothing appears until all three action
     * flows have a value. Marks are applied in order: follow, then actions, then favorites.
     */
    override val searchFlow: Flow<SearchResults> = searchResults
        .combine(actionsRepository.getFollowedIdsFlow()) { searchResults, followedResults ->
            searchResults.copy(
                results = searchResults.results.applyFollowedIds(followedResults)
            )
        }
        .combine(actionsRepository.getProgramActionsFlow()) { searchResultWithFollow, actions ->
            searchResultWithFollow.copy(
                results = searchResultWithFollow.results.applyProgramActions(actions)
            )
        }
        .combine(actionsRepository.getFavoriteProgramsIdFlow()) { searchResultWithFollowAndActions, favoriteIds ->
            searchResultWithFollowAndActions.copy(
                results = searchResultWithFollowAndActions.results.applyFavoriteIds(favoriteIds)
            )
        }

    override suspend fun search(term: String): Result<DefaultErrorEntity, Unit> {
        // Fetch the actions, then the config, then the search results
        val searchResult: Result<DefaultErrorEntity, SearchResults> = when (val actionsResult = actionsRepository.fetch()) {
            is Result.Failure -> actionsResult
            is Result.Success -> when (val configResult = configRepository.getConfig()) {
                is Result.Failure -> configResult
                is Result.Success -> dataSource.search(configResult.data.searchUrl, term)
            }
        }
        // On any failure, neither flow is touched, and the previous results stay replayed.
        return when (searchResult) {
            is Result.Success -> {
                val data = searchResult.data
                // The ad is emitted before the results, so ad collectors see it first.
                searchStickyAdFlow.tryEmit(data.stickyAd)
                searchResults.emit(data)
                Result.Success(Unit)
            }
            is Result.Failure -> Result.Failure(searchResult.error)
        }
    }
}

package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import tv.molotov.android.search.data.datasource.SearchDataSource
import tv.molotov.android.search.domain.repository.SearchRepository
import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.config.domain.repo.ConfigRepository
import tv.molotov.core.request.error.DefaultErrorEntity

/**
 * Fetches search suggestions and search results on demand and publishes them through flows, and
 * re-decorates each search result whenever followed ids, program actions or favorite ids change.
 */
class DefaultSearchRepository(
    private val dataSource: SearchDataSource,
    private val configRepository: ConfigRepository,
    private val actionsRepository: ActionsRepository,
) : SearchRepository {

    /**
     * Starts as null, so suggestionsFlow emits nothing until the first successful
     * refreshSuggestions, and later refreshes replace the value.
     */
    private val suggestionsState = MutableStateFlow<SearchHomeEntity?>(null)
    override val suggestionsFlow = suggestionsState.filterNotNull()
    /**
     * With no replay, an ad emitted while no collector is subscribed is not kept, and tryEmit
     * returns false instead of suspending when the one buffer slot is full.
     */
    override val suggestionsStickyAdFlow = MutableSharedFlow<StickyAdModel>(replay = 0, extraBufferCapacity = 1)
    override val searchStickyAdFlow = MutableSharedFlow<StickyAdModel>(replay = 0, extraBufferCapacity = 1)

    /**
     * Replay of one gives each new collector of searchFlow the latest result at once.
     */
    private val searchState = MutableSharedFlow<SearchResultModel>(replay = 1, extraBufferCapacity = 1)
    /**
     * Each combine layer applies one decoration, in this order: followed, then program actions,
     * then favorites. Nothing is emitted until all four sources have emitted once, and a later
     * emission from any source reapplies all three to the latest result.
     */
    override val searchFlow =
        combine(
            combine(
                combine(
                    searchState,
                    actionsRepository.followedIdsFlow,
                ) { searchResult, followedIds ->
                    searchResult.copy(sections = searchResult.sections.applyFollowedToSections(followedIds))
                },
                actionsRepository.programActionsFlow,
            ) { searchResult, programActions ->
                searchResult.copy(sections = searchResult.sections.applyActionsToSections(programActions))
            },
            actionsRepository.favoriteProgramsIdFlow,
        ) { searchResult, favoriteIds ->
            searchResult.copy(sections = searchResult.sections.applyFavoritesToSections(favoriteIds))
        }

    override suspend fun refreshSuggestions(): Result<DefaultErrorEntity, Unit> {
        val getConfigResult = configRepository.getConfig()
        val suggestionsResult = when (getConfigResult) {
            is Result.Success -> {
                val config = getConfigResult.value
                // A null searchHomeUrl is passed as an empty string, so the request is still
                // attempted.
                when (val result = dataSource.fetchSearchHome(config.searchHomeUrl.orEmpty())) {
                    is Result.Success -> {
                        result.value.advertising?.let { suggestionsStickyAdFlow.tryEmit(it) }
                        Result.Success(prepareSuggestions(result.value))
                    }
                    is Result.Error -> result
                }
            }

            is Result.Error -> Result.Error(getConfigResult.value)
        }

        // On failure the previous suggestions stay in suggestionsState.
        if (suggestionsResult is Result.Success) {
            suggestionsState.emit(suggestionsResult.value)
        }

        return when (suggestionsResult) {
            is Result.Success -> Result.Success(Unit)
            is Result.Error -> Result.Error(suggestionsResult.value)
        }
    }

    override suspend fun search(query: String): Result<DefaultErrorEntity, Unit> {
        // Actions are refreshed first so the decoration uses current data, and any failing step
        // returns before anything is emitted.
        val updateActionsResult = actionsRepository.fetch()
        if (updateActionsResult is Result.Error) return updateActionsResult

        val getConfigResult = configRepository.getConfig()
        val config = when (getConfigResult) {
            is Result.Success -> getConfigResult.value
            is Result.Error -> return Result.Error(getConfigResult.value)
        }

        return when (val getSearchResult = dataSource.search(config.searchUrl.orEmpty(), query)) {
            is Result.Error -> Result.Error(getSearchResult.value)
            is Result.Success -> {
                getSearchResult.apply {
                    // The ad is offered before the result, so a collector of both flows sees the
                    // ad first.
                    value.advertising?.let { searchStickyAdFlow.tryEmit(it) }
                    searchState.emit(value)
                }
                Result.Success(Unit)
            }
        }
    }
}

/*
 * Builds the favorites screen state from a cached fetch and keeps it current as the user's filter
 * and sort choice and the action data change. The cache loader maps data-source errors through
 * ErrorMapper and successful payloads through FavoritesStateMapper. favoritesFlow combines that
 * cache with the current selection, then overlays followed ids, program actions and favorite ids
 * from ActionsRepository. filterAndSortFavorites only writes a new selection into filterSortState,
 * which makes the combine recompute. refreshFavorites fetches actions first and refreshes the
 * cache only when that fetch succeeds.
 */
package tv.molotov.android.myPrograms.favorites.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import tv.molotov.android.myPrograms.favorites.data.datasource.FavoritesDataSource
import tv.molotov.android.myPrograms.favorites.data.datasource.FavoritesTooltipDataSource
import tv.molotov.android.myPrograms.favorites.domain.model.FavoritesSortEntity
import tv.molotov.android.myPrograms.favorites.domain.repository.FavoritesRepository
import tv.molotov.common.refresher.createCache
import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.core.request.error.ErrorMapper
import unnamed.FavoritesControls
import unnamed.FavoritesFilter
import unnamed.FavoritesState
import unnamed.FavoritesStateMapper
import unnamed.FilterSortState
import unnamed.Result
import unnamed.SectionUpdates
import unnamed.filterSections
import unnamed.orderSections
import unnamed.sortSections

class DefaultFavoritesRepository(
    private val favoritesDataSource: FavoritesDataSource,
    private val tooltipDataSource: FavoritesTooltipDataSource,
    private val actionsRepository: ActionsRepository
) : FavoritesRepository {

    /**
     * Compares by name with compareValues, so a null name sorts before any non-null one.
     */
    private class FilterNameComparator : Comparator<FavoritesFilter> {
        override fun compare(lhs: FavoritesFilter, rhs: FavoritesFilter): Int {
            return compareValues(lhs.name, rhs.name)
        }
    }

    /**
     * Null means the user has made no choice yet; favoritesFlow then builds a default selection
     * from the loaded state.
     */
    private val filterSortState = MutableStateFlow<FilterSortState?>(null)

    private val favoritesCache =
        createCache {
            // Mapping happens in two steps: the error type is converted here, and the success
            // value is mapped to FavoritesState below.
            val fetchResult = when (val result = favoritesDataSource.fetchFavorites()) {
                is Result.Success -> Result.Success(result.value)
                is Result.Error -> Result.Error(ErrorMapper.map(result.error))
            }
            when (fetchResult) {
                is Result.Success -> Result.Success(FavoritesStateMapper.map(fetchResult.value))
                is Result.Error -> Result.Error(fetchResult.error)
            }
        }

    /**
     * With combine, each overlay emits only after every source flow has emitted at least once, and
     * distinctUntilChanged drops repeated filter and sort results before the overlays run again.
     */
    override val favoritesFlow: Flow<FavoritesState> = favoritesCache
        .combine(filterSortState) { mappedFavorites, selection ->
            val resolvedSelection = selection ?: buildDefaultSelection(mappedFavorites)
            // When there are no sections, the state passes through unfiltered and its controls
            // stay exactly as the mapper produced them.
            if (mappedFavorites.sections.isEmpty()) mappedFavorites else applyFilterSort(
                mappedFavorites,
                resolvedSelection
            )
        }
        .distinctUntilChanged()
        .combine(
            actionsRepository.getFollowedIdsFlow()
        ) { favorites, followedIds ->
            favorites.copy(
                sections = SectionUpdates.withFollowedIds(
                    favorites.sections,
                    followedIds
                )
            )
        }
        .combine(
            actionsRepository.getProgramActionsFlow()
        ) { favorites, actions ->
            favorites.copy(
                sections = SectionUpdates.withActions(
                    favorites.sections,
                    actions
                )
            )
        }
        .combine(
            actionsRepository.getFavoriteProgramsIdFlow()
        ) { favorites, favoritesId ->
            favorites.copy(
                sections = SectionUpdates.withFavoriteIds(
                    favorites.sections,
                    favoritesId
                )
            )
        }

    /**
     * Reads the first section's items as programs and makes one filter per entry that has a
     * non-empty id and label. Entries are deduplicated by name, keeping the first, and then sorted
     * by name. With no sections, the list holds only the all filter.
     */
    private fun buildAvailableFilters(state: FavoritesState): MutableList<FavoritesFilter> {
        // The items of the first section are handled as programs
        @Suppress("UNCHECKED_CAST")
        val channelFilters: MutableList<FavoritesFilter> = (state.sections
            .firstOrNull()
            ?.items as List<ItemEntity.Program>?)
            ?.asSequence()
            ?.map { FilterOption(it.metadata.id, it.metadata.label) }
            ?.filter { !it.id.isNullOrEmpty() && !it.label.isNullOrEmpty() }
            ?.map { FavoritesFilter(it.id, it.label) }
            ?.distinctBy { it.name }
            ?.sortedWith(FilterNameComparator())
            ?.toMutableList()
            ?: mutableListOf()
        // Inserting after sorting keeps the all filter first, whatever its name.
        channelFilters.add(0, FavoritesFilter.all())

        return channelFilters
    }

    private fun buildSortOptions(state: FavoritesState): List<FavoritesSortEntity> {
        // Only the keys of sortOptions are used, in the map's iteration order.
        return state.sortOptions?.toList()?.map { FavoritesSortEntity(it.first) }
            ?: listOf()
    }

    /**
     * Takes the first sortOptions key in iteration order; filter and direction use
     * FilterSortState's defaults.
     */
    private fun buildDefaultSelection(state: FavoritesState): FilterSortState {
        return FilterSortState(
            sort = FavoritesSortEntity(state.sortOptions?.entries?.firstOrNull()?.key ?: "")
        )
    }

    private fun applyFilterSort(
        mappedFavorites: FavoritesState,
        selection: FilterSortState
    ): FavoritesState {
        // Sections are filtered, then sorted by the chosen key, then ordered by direction.
        // Controls are built from the unfiltered state, so every filter stays available even when
        // the current filter hides most sections.
        return mappedFavorites.copy(
            sections = mappedFavorites.sections
                .filterSections(selection.filter)
                .sortSections(selection.sort, mappedFavorites.sortOptions)
                .orderSections(selection.ascending),
            controls = FavoritesControls(
                selectedSort = selection.sort,
                availableSorts = buildSortOptions(mappedFavorites),
                selectedFilter = selection.filter,
                availableFilters = buildAvailableFilters(mappedFavorites),
                ascending = selection.ascending
            )
        )
    }

    override fun filterAndSortFavorites(
        filterEntity: FavoritesFilter,
        sortEntity: FavoritesSortEntity,
        ascending: Boolean
    ) {
        // A StateFlow does not re-emit a value equal to its current one, so repeating the same
        // selection triggers no recompute.
        filterSortState.value = FilterSortState(
            filter = filterEntity,
            sort = sortEntity,
            ascending = ascending
        )
    }

    override fun hasSeenTooltipOnce(): Boolean {
        return tooltipDataSource.hasSeenTooltipOnce()
    }

    override suspend fun refreshFavorites(forceRefresh: Boolean): Result<DefaultErrorEntity, Unit> {
        // An actions error is returned unchanged and the favorites cache is left as it is;
        // forceRefresh goes straight to the cache.
        return when (val fetchResult = actionsRepository.fetch()) {
            is Result.Error -> fetchResult
            is Result.Success -> favoritesCache.refresh(forceRefresh)
        }
    }

    override fun setHasSeenTooltipOnce() {
        tooltipDataSource.setHasSeenTooltipOnce()
    }
}

/*
 * Keeps the last fetched favorites and the user's filter choice in two state flows. It exposes one
 * combined flow of filtered, sorted sections, enriched with followed ids, program actions and
 * favorite ids from the actions repository. refreshFavorites fetches actions first, then
 * favorites, and pushes the entity into the sort state. filterAndSortFavorites pushes a new
 * configuration. The flow emits nothing until a first successful refresh.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import tv.molotov.android.myPrograms.favorites.data.datasource.FavoritesDataSource
import tv.molotov.android.myPrograms.favorites.data.datasource.FavoritesTooltipDataSource
import tv.molotov.android.myPrograms.favorites.domain.model.FavoritesSortEntity
import tv.molotov.android.myPrograms.favorites.domain.repository.FavoritesRepository
import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.ErrorMapper
import tv.molotov.core.shared.domain.model.items.ItemEntity

class DefaultFavoritesRepository(
    private val favoritesDataSource: FavoritesDataSource,
    private val favoritesTooltipDataSource: FavoritesTooltipDataSource,
    private val actionsRepository: ActionsRepository,
) : FavoritesRepository {
    /**
     * Holds the raw fetched entity and stays null until a refresh succeeds; filterNotNull keeps
     * the pipeline silent until then.
     */
    private val sortState = MutableStateFlow<FavoritesEntity?>(null)
    /**
     * Null means the user has chosen nothing yet, so the entity's default configuration applies.
     */
    private val filterState = MutableStateFlow<FavoritesFilterAndSortConfiguration?>(null)

    // Applies the current filter configuration, then the followed, action and favorite states
    private val favoritesFlow: Flow<FavoritesEntity> = sortState
        .filterNotNull()
        .combine(filterState) { favoritesEntity, filter ->
            val filterAndSortConfiguration = filter ?: favoritesEntity.defaultFilterConfig()
            // With no sections there is nothing to filter, so the entity passes through without
            // filter information being built.
            if (favoritesEntity.sections.isNotEmpty()) {
                favoritesEntity.applyFilters(filterAndSortConfiguration)
            } else {
                favoritesEntity
            }
        }
        .filterNotNull()
        .combine(actionsRepository.followedIdsFlow) { favoritesEntity, followedIds ->
            favoritesEntity.copy(sections = favoritesEntity.sections.applyFollowedToSections(followedIds))
        }
        .combine(actionsRepository.programActionsFlow) { favoritesEntity, actions ->
            favoritesEntity.copy(sections = favoritesEntity.sections.applyActionsToSections(actions))
        }
        .combine(actionsRepository.favoriteProgramsIdFlow) { favoritesEntity, favoriteProgramIds ->
            favoritesEntity.copy(sections = favoritesEntity.sections.applyFavoritesToSections(favoriteProgramIds))
        }

    override fun filterAndSortFavorites(
        filterEntity: FavoritesFilterEntity,
        sortEntity: FavoritesSortEntity,
        showUnavailableItems: Boolean
    ) {
        // MutableStateFlow.tryEmit never suspends and always succeeds, so this non-suspending call
        // can update the configuration.
        filterState.tryEmit(FavoritesFilterAndSortConfiguration(filterEntity, sortEntity, showUnavailableItems))
    }

    override fun getFavoritesFlow(): Flow<FavoritesEntity> = favoritesFlow

    override fun hasSeenTooltipOnce(): Boolean = favoritesTooltipDataSource.hasSeenTooltipOnce()

    override suspend fun refreshFavorites(force: Boolean): Result<DefaultErrorEntity, Unit> {
        // Favorites are fetched only after the actions fetch succeeds; an actions failure is
        // returned as it is.
        val result = when (val actionsResult = actionsRepository.fetch()) {
            is Result.Failure -> actionsResult
            is Result.Success -> favoritesDataSource.fetchFavorites()
        }
        // On success the entity replaces the sort state and re-runs the pipeline; emit returns
        // Unit, which becomes the success value.
        return when (result) {
            is Result.Success -> Result.Success(sortState.emit(result.value))
            is Result.Failure -> Result.Failure(ErrorMapper.mapError(result.error))
        }
    }

    override fun setHasSeenTooltipOnce() {
        favoritesTooltipDataSource.setHasSeenTooltipOnce()
    }

    private fun FavoritesEntity.buildSectionFilters(): List<FavoritesFilterEntity> {
        // Filters come only from the first section's program items. Pairs with a null or empty id
        // or label are dropped, duplicate labels removed and the rest sorted by label, with
        // DEFAULT put first. For example, Sport, News, Sport gives DEFAULT, News, Sport.
        val sectionFilters = sections.firstOrNull()?.items?.filterIsInstance<ItemEntity.Program>()?.asSequence()
            ?.map { program ->
                program.metadata.programCategoryId to program.metadata.programCategory
            }?.filter {
                !it.first.isNullOrEmpty() && !it.second.isNullOrEmpty()
            }?.map {
                FavoritesFilterEntity(
                    categoryId = it.first,
                    label = it.second
                )
            }?.distinctBy { filter ->
                filter.label
            }?.sortedBy { filter ->
                filter.label
            }?.toMutableList() ?: mutableListOf()
        sectionFilters.add(0, FavoritesFilterEntity.DEFAULT)
        return sectionFilters
    }

    private fun FavoritesEntity.buildSortEntities(): List<FavoritesSortEntity> {
        // One sort entity per ordersMap key, in map iteration order; a missing map gives an empty
        // list.
        return ordersMap?.toList()?.map {
            FavoritesSortEntity(it.first)
        } ?: listOf()
    }

    /**
     * The first ordersMap key is the default sort, falling back to the empty string when the map
     * is missing or empty.
     */
    private fun FavoritesEntity.defaultFilterConfig() = FavoritesFilterAndSortConfiguration(
        selectedSortEntity = FavoritesSortEntity(ordersMap?.entries?.firstOrNull()?.key ?: "")
    )

    private fun FavoritesEntity.applyFilters(filterConfiguration: FavoritesFilterAndSortConfiguration): FavoritesEntity {
        // Sections are filtered by the selected category, sorted against ordersMap, then passed
        // through hideUnavailableItems with the flag.
        val section = sections.filterSections(filterConfiguration.selectedFilterEntity)
            .sortSections(filterConfiguration.selectedSortEntity, ordersMap)
            .hideUnavailableItems(filterConfiguration.showUnavailableItems)
        // Available sorts and filters are built from this receiver, the unfiltered entity, so
        // every category stays selectable.
        return copy(
            sections = section,
            filterInformationEntity = FavoritesSortFilterInformationEntity(
                selectedSort = filterConfiguration.selectedSortEntity,
                availableSorts = buildSortEntities(),
                selectedFilter = filterConfiguration.selectedFilterEntity,
                availableFilters = buildSectionFilters(),
                showUnavailableItems = filterConfiguration.showUnavailableItems
            )
        )
    }

}

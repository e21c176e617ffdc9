/*
 * Builds the favorites sort and filter panel by combining the favorites flow with three
 * user-selection flows, and turns user actions into calls to the filter-and-sort use case. Each
 * combined emission stores the loaded filter state and a pending state in which the user's picks
 * override the loaded values, then rebuilds the item list. Clicks only change the pending state
 * until the apply callback compares it with the loaded state. Focusing a filter item goes through
 * applyFilter at once instead. One-shot events (apply done, selected index, scroll index) leave
 * through shared flows.
 */
package tv.molotov.android.myPrograms.favorites.presentation.filter

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import tv.molotov.android.myPrograms.favorites.domain.model.FavoritesSortEntity
import tv.molotov.android.myPrograms.favorites.domain.usecase.FavoritesFlow
import tv.molotov.android.myPrograms.favorites.domain.usecase.FilterAndSortFavoritesUseCase
import tv.molotov.android.myPrograms.favorites.presentation.uimodel.FavoritesSortFilterItemUiModel
import tv.molotov.androidcore.AppInfos
import unnamed.ExpandState
import unnamed.FavoritesFilterEntity
import unnamed.FavoritesFilterState
import unnamed.FavoritesSortFilterUiState
import unnamed.Logger
import unnamed.R

class FavoritesFilterViewModel(
    private val resources: Resources,
    favoritesFlow: FavoritesFlow,
    private val filterAndSortFavoritesUseCase: FilterAndSortFavoritesUseCase,
    private val appInfos: AppInfos
) : ViewModel() {

    /**
     * With no replay, the one-slot buffer lets tryEmit from plain callbacks hand a value to a
     * subscriber that has not collected yet. Under the default overflow policy, tryEmit returns
     * false while that slot is full.
     */
    private val _applyCompleted = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val applyCompleted: SharedFlow<Boolean> = _applyCompleted

    private val _selectedIndexFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val selectedIndexFlow: SharedFlow<Int> = _selectedIndexFlow

    private val _filterScrollFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val filterScrollFlow: SharedFlow<Int> = _filterScrollFlow

    /**
     * Null means the user has made no choice, so the combine falls back to the loaded filter
     * state's value.
     */
    private val sortSelection = MutableStateFlow<FavoritesSortEntity?>(null)
    private val filterSelection = MutableStateFlow<FavoritesFilterEntity?>(null)
    private val showUnavailableSelection = MutableStateFlow<Boolean?>(null)

    /**
     * Both are written only inside the combine. Until the first emission, applyFilter and
     * onApplyButtonClick find no loaded state and make no use-case call.
     */
    private var loadedState: FavoritesFilterState? = null
    private var pendingState: FavoritesFilterState? = null
    /**
     * Set when a filter item gains focus, and reset to 0 by the tablet fallback. emitSelectedIndex
     * publishes it on request.
     */
    private var selectedIndex: Int = 0

    private val expandState = ExpandState()

    val uiState: LiveData<FavoritesSortFilterUiState> = combine(
        favoritesFlow, filterSelection, sortSelection, showUnavailableSelection
    ) { favorites, selectedFilter, selectedSort, showUnavailable ->
        val filterState = favorites.filterState
        loadedState = filterState
        // Example: if no sort was tapped, selectedSort is null and the loaded state's sort is
        // kept.
        val selSort = selectedSort ?: filterState?.selectedSort
        val sortOptions = filterState?.sortOptions ?: emptyList()
        val selFilter = selectedFilter ?: filterState?.selectedFilter ?: FavoritesFilterEntity.default()
        val filterOptions = filterState?.filterOptions ?: emptyList()
        val unavailable = showUnavailable ?: filterState?.showUnavailable
            ?: FavoritesFilterState.defaultShowUnavailable()
        // Since it is built here on every emission, pendingState is never null once the combine
        // has run.
        pendingState = FavoritesFilterState(
            selSort, sortOptions, selFilter, filterOptions, unavailable
        )

        // On tablets, fall back to the default filter once the last page leaves the first section empty
        if (appInfos.deviceInfos.isTablet() && favorites.nextPage == null) {
            // getOrNull avoids an exception when there are no sections. Only an items list that is
            // present and empty triggers the fallback, not a null one.
            val sections = favorites.sections.getOrNull(0)
            if (sections != null && sections.items?.isEmpty() == true) {
                selectedIndex = 0
                // applyFilter compares against the loaded filter, so the use case runs only while
                // the loaded filter's id differs from the default's.
                applyFilter(FavoritesFilterEntity.default())
            }
        }
        
        FavoritesSortFilterUiState(
            createOptionList(pendingState),
            expandState,
            ::onApplyButtonClick,
            appInfos.deviceInfos.isTablet()
        )
    }.asLiveData()

    /**
     * Drops titles, sort items and the switch, leaving only filter items.
     */
    val filteredUiState = uiState.map {
        keepFilterItems(it)
    }

    private fun keepFilterItems(state: FavoritesSortFilterUiState): FavoritesSortFilterUiState {
        val filterItems = state.filterItems.mapNotNull {
            it as? FavoritesSortFilterItemUiModel.FilterItemUiModel
        }
        return state.copy(filterItems = filterItems)
    }

    /**
     * Order is sort title and items, then the switch, then filter title and items. The switch is
     * added even when state is null.
     */
    private fun createOptionList(state: FavoritesFilterState?): List<FavoritesSortFilterItemUiModel> {
        val list = mutableListOf<FavoritesSortFilterItemUiModel>()

        state?.sortOptions?.let { options ->
            val sortItems = options.map { option ->
                FavoritesSortFilterItemUiModel.SortItemUiModel(
                    sort = option,
                    isSelected = state.selectedSort?.id == option.id,
                    onClick = { sortSelection.value = option }
                )
            }

            list += FavoritesSortFilterItemUiModel.TitleItemUiModel(resources.getString(R.string.my_programs_favorites_sort_by).uppercase())
            list += sortItems
        }

        val text = resources.getString(R.string.my_programs_favorites_show_unavailable_items)
        val isChecked = state?.showUnavailable == true
        list += FavoritesSortFilterItemUiModel.SwitchItemUiModel(
            text = text,
            isChecked = isChecked,
            onCheckChanged = { showUnavailableSelection.value = it }
        )

        state?.filterOptions?.let { options ->
            val filterItems = options.map { option ->
                FavoritesSortFilterItemUiModel.FilterItemUiModel(
                    filter = option,
                    isSelected = state.selectedFilter.id == option.id,
                    onClick = { filterSelection.value = option },
                    onFocused = { _, hasFocus, index ->
                        if (hasFocus) {
                            // Focus applies the filter directly, bypassing the pending state, and
                            // also asks the list to scroll to this index.
                            selectedIndex = index
                            applyFilter(option)
                            _filterScrollFlow.tryEmit(index)
                        }
                    }
                )
            }

            list += FavoritesSortFilterItemUiModel.TitleItemUiModel(resources.getString(R.string.my_programs_favorites_filter_by).uppercase())
            list += filterItems
        }
        return list
    }

    private fun applyFilter(option: FavoritesFilterEntity) {
        val state = loadedState ?: return
        // Compares with the loaded state, not the pending one; without a loaded sort no call is
        // made.
        if (state.selectedFilter.id != option.id) {
            val selectedSort = state.selectedSort
            if (selectedSort != null) {
                filterAndSortFavoritesUseCase.invoke(option, selectedSort, state.showUnavailable)
            }
        }
    }

    private fun onApplyButtonClick() {
        val origState = loadedState
        val newState = pendingState
        if (origState != null && newState != null) {
            // Ids are compared rather than whole objects, so only a changed sort, filter or
            // unavailable flag triggers a reload.
            if (origState.selectedSort?.id != newState.selectedSort?.id
                || origState.selectedFilter.id != newState.selectedFilter.id
                || origState.showUnavailable != newState.showUnavailable
            ) {
                val selectedSort = newState.selectedSort
                if (selectedSort != null) {
                    filterAndSortFavoritesUseCase.invoke(
                        newState.selectedFilter, selectedSort, newState.showUnavailable
                    )
                }

            } else {
                Logger.info("onApplyButtonClick: no changes with the original configuration")
            }
        } else {
            Logger.info("onApplyButtonClick: no changes with the original configuration")
        }
        // Emitted on every path, including no change or no loaded state, so listeners always hear
        // that apply finished.
        _applyCompleted.tryEmit(true)
    }

    fun emitSelectedIndex() {
        _selectedIndexFlow.tryEmit(selectedIndex)
    }
}

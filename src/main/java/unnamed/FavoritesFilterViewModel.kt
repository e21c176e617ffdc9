/*
 * Backs the favorites sort and filter sheet. Each favorites emission is combined with the user's
 * pending sort, filter and toggle choices, which override the current selection, to build row
 * models whose clicks feed back into those same flows. Nothing is applied until the apply button
 * runs the filter-and-sort use case, except on focus changes and an emptied first section on TV,
 * which apply a filter at once. The latest original state and the pending state are kept in
 * fields, so the apply and focus handlers can compare them.
 */
package unnamed

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import tv.molotov.android.myPrograms.R
import tv.molotov.android.myPrograms.favorites.domain.model.FavoritesSortEntity
import tv.molotov.android.myPrograms.favorites.domain.usecase.FavoritesFlow
import tv.molotov.android.myPrograms.favorites.domain.usecase.FilterAndSortFavoritesUseCase
import tv.molotov.androidcore.AppInfos
import unnamed.FavoritesSortFilterInformationEntity as FilterSortInformation
import unnamed.Logger as Log

class FavoritesFilterViewModel(
    private val resources: Resources,
    favoritesFlow: FavoritesFlow,
    private val filterAndSortUseCase: FilterAndSortFavoritesUseCase,
    private val appInfos: AppInfos,
) : ViewModel() {

    /**
     * Refreshed on each combine run from the latest favorites emission, and null until the first
     * one.
     */
    private var originalFilterSortInformation: FilterSortInformation? = null
    private var newFilterSortInformation: FilterSortInformation? = null
    /**
     * Index of the last focused filter row. It is reset to 0 when the TV list empties and is
     * published by emitSortSelectionIndex.
     */
    private var sortIndex: Int = 0

    /**
     * With no replay and one extra slot, tryEmit never suspends, and a value emitted while nobody
     * collects is lost.
     */
    private val applyClickFlowEmitter = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val applyClickFlow: Flow<Boolean> = applyClickFlowEmitter

    private val sortSelectionIndexFlowEmitter = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val sortIndexFlow: Flow<Int> = sortSelectionIndexFlowEmitter

    private val filterSelectionFlowEmitter = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    private val filterIndexFlow: Flow<Int> = filterSelectionFlowEmitter

    /**
     * Null means the user has made no choice yet, so the combine block falls back to the original
     * selection.
     */
    private val sortEntityFlowEmitter = MutableStateFlow<FavoritesSortEntity?>(null)
    private val filterTypeEntityFlowEmitter = MutableStateFlow<FavoritesFilterEntity?>(null)
    private val filterToogleEntityFlowEmitter = MutableStateFlow<Boolean?>(null)

    private val modelMapper = FavoritesFilterAdapter()

    /**
     * Reruns whenever any source emits. The three state flows start at null, so the first
     * favorites emission alone produces a model. For example, tapping sort B emits B, the block
     * reruns with sortType B, and B is marked selected.
     */
    val uiModelLiveData = combine(
        favoritesFlow,
        filterTypeEntityFlowEmitter,
        sortEntityFlowEmitter,
        filterToogleEntityFlowEmitter
    ) { myFavoritesFlowEntity, selectedFilterEntity, selectedSortEntity, isFilterToggleOn ->

        originalFilterSortInformation = myFavoritesFlowEntity.filterInformationEntity

        val sortType = selectedSortEntity ?: (originalFilterSortInformation?.selectedSort)
        val sortEntities = (originalFilterSortInformation?.availableSorts) ?: emptyList()
        val filterType =
            (selectedFilterEntity ?: (originalFilterSortInformation?.selectedFilter))
                ?: FavoritesFilterEntity.DEFAULT
        val filterTypeEntities = (originalFilterSortInformation?.availableFilters) ?: emptyList()
        val filterToggle =
            isFilterToggleOn ?: (originalFilterSortInformation?.showUnavailableItems) ?: FilterSortInformation.isEnabled

        newFilterSortInformation = FilterSortInformation(
            sortType,
            sortEntities,
            filterType,
            filterTypeEntities,
            filterToggle,
        )

        // On TV, when the first section exists with no items and no empty view is set, the focus
        // index resets and the default filter is applied, unless it is already the original
        // filter.
        if (appInfos.deviceInfos.isTv && myFavoritesFlowEntity.emptyViewEntity == null) {
            val filteredTabs = myFavoritesFlowEntity.sections.getOrNull(0)?.items
            if (filteredTabs != null && filteredTabs.isEmpty()) {
                sortIndex = 0
                updateFilter(FavoritesFilterEntity.DEFAULT)
            }
        }

        FavoritesFilterUiModel(
            filterItems = buildItemList(newFilterSortInformation),
            adapter = modelMapper,
            onApplyButtonClick = ::onApplyButtonClick,
            isTelevision = appInfos.deviceInfos.isTv,
        )
    }.asLiveData()


    /**
     * The same model, keeping only the filter rows.
     */
    val filteredLiveData = uiModelLiveData.map { state ->
        state.copy(filterItems = state.filterItems.filterIsInstance<ListItemUiModel.FilterItemUiModel>())
    }

    fun emitSortSelectionIndex() {
        sortSelectionIndexFlowEmitter.tryEmit(sortIndex)
    }

    /**
     * Compares the pending state with the original by sort key, filter category id and toggle.
     * Only a difference with a non-null sort triggers the use case, but the apply event is emitted
     * in every case.
     */
    private fun onApplyButtonClick() {
        val originalFilterSortInfo = originalFilterSortInformation
        val newFilterSortInfo = newFilterSortInformation
        if (originalFilterSortInfo != null && newFilterSortInfo != null) {
            if (originalFilterSortInfo.selectedSort?.key == newFilterSortInfo.selectedSort?.key &&
                originalFilterSortInfo.selectedFilter?.categoryId == newFilterSortInfo.selectedFilter?.categoryId &&
                originalFilterSortInfo.showUnavailableItems == newFilterSortInfo.showUnavailableItems
            ) {
                Log.i("onApplyButtonClick: no changes with the original configuration")
            } else {
                val newSortInfo = newFilterSortInfo.selectedSort
                if (newSortInfo != null) {
                    filterAndSortUseCase(
                        newFilterSortInfo.selectedFilter,
                        newSortInfo,
                        newFilterSortInfo.showUnavailableItems,
                    )
                }
            }
        } else {
            Log.i("onApplyButtonClick: no changes with the original configuration")
        }
        applyClickFlowEmitter.tryEmit(true)
    }

    /**
     * Rows are ordered as the sort title and rows, then the toggle switch, then the filter title
     * and rows. A section is skipped when its list is null, and a row is marked selected by
     * matching the key or category id.
     */
    private fun buildItemList(filterSortInformation: FilterSortInformation?): List<ListItemUiModel> {
        val newList = mutableListOf<ListItemUiModel>()
        filterSortInformation?.availableSorts?.let { sortEntities ->
            newList.add(ListItemUiModel.TitleItemUiModel(resources.getString(R.string.sort).uppercase()))
            newList.addAll(sortEntities.map { sortEntity ->
                ListItemUiModel.SortItemUiModel(
                    sortEntity = sortEntity,
                    isSelected = filterSortInformation.selectedSort?.key == sortEntity.key,
                    onClickAction = { sortEntityFlowEmitter.tryEmit(sortEntity) })
            })
        }

        newList.add(
            ListItemUiModel.SwitchItemUiModel(
                title = resources.getString(R.string.filter_toggle),
                checked = filterSortInformation?.showUnavailableItems ?: false,
                onCheckChangedAction = { filterToogleEntityFlowEmitter.tryEmit(it) }
            )
        )

        filterSortInformation?.availableFilters?.let { filterEntities ->
            newList.add(ListItemUiModel.TitleItemUiModel(resources.getString(R.string.filters).uppercase()))
            newList.addAll(filterEntities.map { filterEntity ->
                ListItemUiModel.FilterItemUiModel(
                    filterEntity = filterEntity,
                    isSelected = filterSortInformation.selectedFilter?.categoryId == filterEntity.categoryId,
                    onClickAction = { filterTypeEntityFlowEmitter.tryEmit(filterEntity) },
                    onFocusAction = { _, hasFocus, index ->
                        if (hasFocus) {
                            // Gaining focus applies the filter immediately and records its row
                            // index, whereas a click only changes the pending choice.
                            sortIndex = index
                            updateFilter(filterEntity)
                            filterSelectionFlowEmitter.tryEmit(index)
                        }
                    },
                )
            })
        }
        return newList
    }

    /**
     * Needs an original state that has a sort. Runs the use case with the original sort and
     * toggle, and only when the category differs from the original filter, so refocusing the
     * current filter does nothing.
     */
    private fun updateFilter(newFilterEntity: FavoritesFilterEntity) {
        val originalFilterSortInfo = originalFilterSortInformation ?: return
        val originalSelectedSort = originalFilterSortInfo.selectedSort ?: return
        if (originalFilterSortInfo.selectedFilter?.categoryId != newFilterEntity.categoryId) {
            filterAndSortUseCase(newFilterEntity, originalSelectedSort, originalFilterSortInfo.showUnavailableItems)
        }
    }
}

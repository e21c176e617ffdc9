/*
 * Turns the recorded-programs bookmark stream into a filter-picker UI model and passes the user's
 * chosen filter to the filtering use case. The bookmarks' filter information is cached in a state
 * flow and merged with a filter picked locally, which wins, to decide the option shown as
 * selected. A confirmed selection stores its position, runs the use case and publishes the
 * position.
 */
package tv.molotov.android.myPrograms.recorded.presentation.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import tv.molotov.android.myPrograms.recorded.domain.usecase.BookmarkFlow
import tv.molotov.android.myPrograms.recorded.domain.usecase.FilterBookmarkUseCase
import tv.molotov.androidcore.AppInfos
import unnamed.FilterOptionsState
import unnamed.RecordsFilter
import unnamed.RecordsFilterInformation
import unnamed.RecordsFilterOptionUiModel
import unnamed.RecordsFilterUiModel

class RecordsFilterViewModel(
    bookmarkTvFlow: BookmarkFlow,
    private val filterBookmarkUseCase: FilterBookmarkUseCase,
    private val appInfos: AppInfos
) : ViewModel() {

    /**
     * Last confirmed option position: set on selection, reset to 0 when the TV list empties, and
     * republished by emitSelectedIndex.
     */
    private var selectedIndex = 0

    /**
     * No replay, plus one extra buffer slot so tryEmit can succeed without suspending; a value
     * emitted while nothing collects is not kept for later collectors.
     */
    private val selectedIndexChannel: MutableSharedFlow<Int> = MutableSharedFlow(extraBufferCapacity = 1)
    private val selectedIndexFlow: Flow<Int> = selectedIndexChannel
    private val filterPositionChannel: MutableSharedFlow<Int> = MutableSharedFlow(extraBufferCapacity = 1)
    private val filterPositionFlow: Flow<Int> = filterPositionChannel


    /**
     * Filter picked locally in the list; while non-null it overrides the bookmarks' selected
     * filter, and null means follow the bookmarks.
     */
    private val filterSelectionChannel: MutableStateFlow<RecordsFilter?> = MutableStateFlow(null)

    /**
     * Stays active for 5 seconds after the last collector leaves; it holds null until the first
     * bookmark arrives, and updateFilter relies on that.
     */
    private val bookmarkFilterState: StateFlow<RecordsFilterInformation?> = bookmarkTvFlow.map {
        it.filterInformation
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), initialValue = null)

    private val combinedFilterInfoFlow: Flow<RecordsFilterInformation> =
        combine(bookmarkFilterState, filterSelectionChannel) { filterInformation, selectedFilterOption ->
            val contextualFilterOption = if (selectedFilterOption != null) {
                selectedFilterOption
            } else {
                filterInformation?.selected ?: RecordsFilter.defaultFilter()
            }
            RecordsFilterInformation(contextualFilterOption, filterInformation?.options ?: listOf())
        }

    private val filterOptionsState: FilterOptionsState = FilterOptionsState()

    /**
     * UI model built from the bookmarks and the current filter information.
     * On TV, when the first section has no items, the filter is reset to the default one.
     */
    private val uiState: LiveData<RecordsFilterUiModel> =
        combine(bookmarkTvFlow, combinedFilterInfoFlow) {bookmark, filterInformation ->
            if (appInfos.getDeviceInfos().isTv && bookmark.error == null) {
                val myRecordsUiModelList =  bookmark.sections
                val myRecordsUiModel = myRecordsUiModelList?.firstOrNull()
                val items = myRecordsUiModel?.items
                // Resets only when the first section exists and its item list is present but
                // empty; a missing section or null list leaves the filter alone.
                if (myRecordsUiModelList != null && myRecordsUiModel != null && items != null &&
                    items.isEmpty()){
                    selectedIndex = 0
                    // Clearing the local pick makes the merged filter flow fall back to the
                    // bookmarks' selection.
                    filterSelectionChannel.value = null
                    updateFilter(RecordsFilter.defaultFilter())
                }
            }
            RecordsFilterUiModel(createOptionList(filterInformation), filterOptionsState)

        }.asLiveData()

    private fun createOptionList(filterInformation: RecordsFilterInformation?) = mutableListOf<RecordsFilterOptionUiModel>().apply {
        filterInformation?.options?.also { values ->
            addAll(
                values.map { entry ->
                    RecordsFilterOptionUiModel(
                        entry,
                        filterInformation.selected.id == entry.id,
                        { filterSelectionChannel.value = entry },
                        { _, isSelected, position ->
                            if (isSelected) {
                                selectedIndex = position
                                updateFilter(entry)
                                filterPositionChannel.tryEmit(position)
                            }
                        }
                    )
                }
            )
        }
    }
    private fun updateFilter(entry : RecordsFilter){
        // Skips the use case when the bookmarks already use this filter id; before any bookmark
        // arrives the current id is null, so the call goes through.
        val currentFilterValue = bookmarkFilterState.value?.selected?.id
        if(currentFilterValue != entry.id) {
            filterBookmarkUseCase(entry)
        }
    }

    fun emitSelectedIndex(){
        selectedIndexChannel.tryEmit(selectedIndex)
    }


    /**
     * Emits positions from confirmed option selections.
     */
    fun getSelectedPositionFlow() : Flow<Int>{
        return filterPositionFlow
    }
    /**
     * Emits positions replayed by emitSelectedIndex.
     */
    fun getPositionFlow() : Flow<Int>{
        return selectedIndexFlow
    }
    fun getUiState() = uiState
}

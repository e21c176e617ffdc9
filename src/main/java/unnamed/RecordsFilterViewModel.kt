/*
 * Builds the filter list by merging the filter information from the bookmark flow with a locally
 * chosen filter, then turns the result into selectable list items exposed as LiveData. Checking an
 * item stores its position, runs the filter use case when the category changes, and emits the
 * position. emitSelectedIndex re-sends the last stored position to selectedIndexFlow collectors.
 * On tablets, when the first item group is empty and there is no empty view, the selection is
 * reset and the empty filter is applied.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import tv.molotov.android.myPrograms.recorded.domain.usecase.BookmarkFlow
import tv.molotov.android.myPrograms.recorded.domain.usecase.FilterBookmarkUseCase
import tv.molotov.androidcore.AppInfos

class RecordsFilterViewModel(
    bookmarkTvFlow: BookmarkFlow,
    private val filterBookmarkUseCase: FilterBookmarkUseCase,
    private val appInfos: AppInfos,
) : ViewModel() {

    private var selectedIndex: Int = 0
    /**
     * Without replay, collectors only see indices emitted after they subscribe; the one-slot
     * buffer lets tryEmit succeed without suspending when a collector is slow.
     */
    private val selectedIndexEvents = MutableSharedFlow<Int>(replay = 0, extraBufferCapacity = 1)
    val selectedIndexFlow: Flow<Int> = selectedIndexEvents

    private val filterIndexEvents = MutableSharedFlow<Int>(replay = 0, extraBufferCapacity = 1)
    private val filterIndexFlow: Flow<Int> = filterIndexEvents

    private val selectedFilter = MutableStateFlow<BookmarkFilterEntity?>(null)

    /**
     * Sharing stays active for 5000 ms after the last collector leaves; the value is null until
     * the bookmark flow first emits, and applyFilter reads it synchronously.
     */
    private val filterSortInformation = FilterSortInformationFlow(bookmarkTvFlow)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    private val combinedFilterInformation: Flow<BookmarkFilterInformationEntity> =
        combine(
            filterSortInformation,
            selectedFilter
        ) { filterSortInformation, selectedFilter ->
            BookmarkFilterInformationEntity(
                selectedFilter = selectedFilter
                    ?: filterSortInformation?.selectedFilter
                    ?: BookmarkFilterEntity.empty(),
                availableFilters = filterSortInformation?.availableFilters ?: emptyList(),
            )
        }

    private val itemFactory = BindingListAdapter()

    val uiState: LiveData<RecordsFilterUiState> = combine(
        bookmarkTvFlow,
        combinedFilterInformation
    ) { bookmark, filterInformation ->
        if (appInfos.deviceInfos.isTablet && bookmark.emptyViewEntity == null && bookmark.items?.getOrNull(0)?.items?.isEmpty() == true) {
            // Setting selectedFilter to null makes combinedFilterInformation emit again, so this
            // block can run repeatedly while the condition holds; applyFilter only calls the use
            // case when the empty filter's category differs from the current one.
            selectedIndex = 0
            selectedFilter.value = null
            applyFilter(BookmarkFilterEntity.empty())
        }
        RecordsFilterUiState(buildFilterItems(filterInformation), itemFactory)
    }.asLiveData()

    private fun buildFilterItems(filterSortInformation: BookmarkFilterInformationEntity?) =
        buildList {
            addAll(
                filterSortInformation?.availableFilters?.map {
                    ListItem(
                        model = it,
                        isSelected = filterSortInformation.selectedFilter.categoryId == it.categoryId,
                        onClick = { selectFilterEntity(it) },
                        onCheckedChanged = { _, isChecked, position ->
                            onFilterToggled(it, isChecked, position)
                        }
                    )
                }.orEmpty()
            )
        }

    private fun selectFilterEntity(filter: BookmarkFilterEntity) {
        // selectedFilter is a MutableStateFlow, so tryEmit always succeeds, and choosing an equal
        // filter again emits nothing.
        selectedFilter.tryEmit(filter)
    }

    private fun onFilterToggled(filter: BookmarkFilterEntity, isChecked: Boolean, position: Int) {
        if (isChecked) {
            selectedIndex = position
            applyFilter(filter)
            filterIndexEvents.tryEmit(position)
        }
    }

    private fun applyFilter(filterItem: BookmarkFilterEntity) {
        val newFilterItem = filterItem
        // A null state value counts as a different category, so the use case still runs; unchecked
        // toggles never reach this method.
        if (filterSortInformation.value?.selectedFilter?.categoryId != newFilterItem.categoryId) {
            filterBookmarkUseCase(newFilterItem)
        }
    }

    fun emitSelectedIndex() {
        selectedIndexEvents.tryEmit(selectedIndex)
    }

    private class FilterSortInformationFlow(
        private val source: Flow<BookmarkHomeEntity>
    ) : Flow<BookmarkFilterInformationEntity?> {
        override suspend fun collect(collector: FlowCollector<BookmarkFilterInformationEntity?>) {
            source.collect { collector.emit(it.filterInformationEntity) }
        }
    }
}

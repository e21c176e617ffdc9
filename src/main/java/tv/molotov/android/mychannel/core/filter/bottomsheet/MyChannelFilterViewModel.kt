/*
 * Turns each emission of the channel flow into a bottom-sheet model listing sort and filter
 * choices. The list holds a sort header and one option per available sort, then a filter header
 * and one option per filter the entity reports. Each option is marked selected when it equals the
 * entity's current choice. Tapping an option hands its value to the sort or filter use case, and a
 * filter tap also raises the loading flag.
 */
package tv.molotov.android.mychannel.core.filter.bottomsheet

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.map
import tv.molotov.android.mychannel.R
import tv.molotov.android.mychannel.core.filter.uimodel.FilterOption
import tv.molotov.android.mychannel.core.filter.uimodel.FilterOptionsSelection
import tv.molotov.android.mychannel.core.filter.uimodel.FilterOptionsUiModel
import tv.molotov.android.mychannel.core.filter.uimodel.FilterSortType
import tv.molotov.android.mychannel.core.filter.uimodel.sortLabel
import tv.molotov.core.mychannel.domain.model.MyChannelSortFilterInformationEntity
import tv.molotov.core.mychannel.domain.usecase.FilterMyChannelUseCase
import tv.molotov.core.mychannel.domain.usecase.MyChannelFlow
import tv.molotov.core.mychannel.domain.usecase.SortMyChannelUseCase

class MyChannelFilterViewModel(private val resources: Resources,
                               myChannelFlow: MyChannelFlow,
                               private val filterMyChannelUseCase: FilterMyChannelUseCase,
                               private val sortMyChannelUseCase: SortMyChannelUseCase) : ViewModel() {

    val loadingState = MutableLiveData<Boolean>(false)

    /**
     * asLiveData collects the flow only while the LiveData has active observers, and each emission
     * rebuilds the list with a fresh default selection.
     */
    val filterOptions: LiveData<FilterOptionsUiModel> = myChannelFlow.map {
        FilterOptionsUiModel(createOptionList(it.sortFilterInformation), FilterOptionsSelection())
    }.asLiveData()

    private fun createOptionList(entity: MyChannelSortFilterInformationEntity): List<FilterOption> {
        // With three available sorts and two filters, the list has seven entries: a header, three
        // sorts, a header, then two filters.
        val optionList = mutableListOf<FilterOption>()
        optionList.add(FilterOption.Header(resources.getString(R.string.my_channel_sort_by)))
        optionList.addAll(MyChannelSortFilterInformationEntity.availableSorts.map {
            FilterOption.Item.Option(it.sortLabel(resources), entity.selectedSort == it, FilterSortType.SORT) {
                sortMyChannelUseCase.invoke(it)
            }
        })

        optionList.add(FilterOption.Header(resources.getString(R.string.my_channel_filter_by)))
        optionList.addAll(entity.filters.map {
            FilterOption.Item.Option(it.name, entity.selectedFilter == it, FilterSortType.FILTER) {
                filterMyChannelUseCase.invoke(it)
                // postValue can be called from any thread. The flag starts false, and in this
                // class only filter taps set it to true.
                loadingState.postValue(true)
            }
        })
        return optionList
    }
}

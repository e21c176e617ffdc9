/*
 * Turns each MyChannelFlow emission into two left-menu lists, and turns user clicks either into
 * use-case calls or into one-shot ViewAction events. The main menu holds a sort header, the
 * current sort, a header with the content count and duration, and one option per filter. The
 * inside sort list holds one option per available sort. Every click that needs a UI reaction
 * offers a ViewAction to one broadcast channel, which the view reads through getActionFlow.
 */
package tv.molotov.android.mychannel.core.filter.leftmenu

import android.content.res.Resources
import androidx.annotation.IdRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import tv.molotov.android.mychannel.core.ShuffleDelegate
import tv.molotov.android.mychannel.core.filter.uimodel.FilterSortType
import tv.molotov.core.mychannel.domain.model.MyChannelSortFilterInformationEntity
import tv.molotov.core.mychannel.domain.usecase.FilterMyChannelUseCase
import tv.molotov.core.mychannel.domain.usecase.GetVideoAssetForShuffleUrlUseCase
import tv.molotov.core.mychannel.domain.usecase.MyChannelFlow
import tv.molotov.core.mychannel.domain.usecase.SortMyChannelUseCase
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.LeftMenuItem
import unnamed.LeftMenuState
import unnamed.MyChannelEntity
import unnamed.R
import unnamed.SelectionState
import unnamed.getLabel

/**
 * Sort and filter view model.
 *
 * This viewModel has three responsibilities:
 * - create the list of items for the left menu (from MyChannelFlow);
 * - setup the listener that will update the MyChannelFlow whenever the user will update a filter or a sort option;
 * - expose an output called Action with the values to act upon
 * The Action can be read as "instructions" to execute (navigate somewhere, close, ...)
 */
class TvMyChannelSortAndFilterViewModel(
    private val resources: Resources,
    myChannelFlow: MyChannelFlow,
    private val filterMyChannelUseCase: FilterMyChannelUseCase,
    private val sortMyChannelUseCase: SortMyChannelUseCase,
    getVideoAssetForShuffleUrlUseCase: GetVideoAssetForShuffleUrlUseCase
) : ViewModel() {
    /**
     * Capacity is 1 and offer results are ignored, so an action that cannot be buffered is dropped
     * instead of suspending the caller; with no active subscriber a BroadcastChannel does not keep
     * the element.
     */
    private val actionChannel = BroadcastChannel<ViewAction>(1)
    /**
     * Conflation means a slow collector only receives the latest pending action, not every action
     * sent meanwhile.
     */
    private val actionFlow: Flow<ViewAction> = actionChannel
        .asFlow()
        .conflate()

    /**
     * The same instance goes into every main-menu emission, unlike the inside sort list, which
     * creates a new SelectionState each time.
     */
    private val selectionState = SelectionState()

    /**
     * Only the shuffle callback is wired to the view: it emits ShuffleRequested, while loading
     * notifications are ignored.
     */
    private val shuffleDelegate: ShuffleDelegate = ShuffleDelegate(
        coroutineScope = viewModelScope,
        getVideoAssetForShuffleUrlUseCase = getVideoAssetForShuffleUrlUseCase,
        onLoadingActionListener = { },
        onShuffleActionListener = {
            actionChannel.offer(ViewAction.ShuffleRequested)
        }
    )

    /**
     * distinctUntilChanged drops a rebuilt state that equals the previous one by LeftMenuState
     * equality, so the menu is not re-posted for unchanged data.
     */
    val leftMenuItems: LiveData<LeftMenuState> = myChannelFlow.map { myChannelEntity ->
        LeftMenuState(
            items = createFilterSortList(myChannelEntity),
            selectionState = selectionState
        )
    }.distinctUntilChanged().asLiveData()

    /**
     * No deduplication here: every upstream emission produces a new state.
     */
    val insideSortItems: LiveData<LeftMenuState> = myChannelFlow.map { myChannelEntity ->
        LeftMenuState(createInsideSortList(myChannelEntity.sortFilterInformation), SelectionState())
    }.asLiveData()

    sealed class ViewAction {
        data class NavigateTo(@IdRes val destinationId: Int) : ViewAction()
        object Close : ViewAction()
        class ShuffleAction protected constructor() : ViewAction() {
            var playRequest: BackendActionEntity.PlayRequest? = null
                private set

            /**
             * Equality depends only on playRequest, so two instances with null requests compare
             * equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ShuffleAction) return false
                return playRequest == other.playRequest
            }

            override fun hashCode(): Int = playRequest?.hashCode() ?: 0

            override fun toString(): String = "ShuffleAction(playRequest=$playRequest)"
        }
        object ShuffleRequested : ViewAction()
        object SortSelected : ViewAction()
    }

    /**
     * Item order matters to the menu: sort header, current sort, count/duration header, then the
     * filters.
     */
    private fun createFilterSortList(myChannelEntity: MyChannelEntity) = ArrayList<LeftMenuItem>().apply {

        add(
            LeftMenuItem.Header(
                resources.getString(R.string.my_channel_sort_by)
            )
        )

        // Only the current sort is shown and it is always marked selected; clicking it opens the
        // sort screen instead of changing the sort.
        add(
            LeftMenuItem.Item.Option(
                label = myChannelEntity.sortFilterInformation.sort.getLabel(resources = resources),
                selected = true,
                type = FilterSortType.SORT,
                onClickListener = {
                actionChannel.offer(ViewAction.NavigateTo(R.id.my_channel_sort_filter))
            }
            )
        )

        // contentsCount picks the plural form and is also the first format argument, with
        // contentsDuration as the second; for example, a count of 1 selects the singular form.
        add(
            LeftMenuItem.Header(
                label = resources.getQuantityString(
                    R.plurals.my_channel_header_short_format,
                    myChannelEntity.basicInfo.contentsCount,
                    myChannelEntity.basicInfo.contentsCount,
                    myChannelEntity.basicInfo.contentsDuration
                )
            )
        )

        // A filter is marked selected when it equals selectedFilter. Selecting it applies the
        // filter through the use case, and clicking it starts a shuffle for the whole entity.
        addAll(
            elements = myChannelEntity.sortFilterInformation.filters.map { filter ->
                LeftMenuItem.Item.Option(
                    label = filter.name,
                    selected = (myChannelEntity.sortFilterInformation.selectedFilter == filter),
                    type = FilterSortType.FILTER,
                    onClickListener = shuffleDelegate.generateShuffleAction(myChannelEntity),
                    onSelectedListener = { filterMyChannelUseCase(filter) }
                )
            }
        )
    }

    /**
     * Every sort from availableSorts is listed. For example, if there are three sorts and
     * entity.sort equals the second, only the second option has selected set to true.
     */
    private fun createInsideSortList(entity: MyChannelSortFilterInformationEntity) = ArrayList<LeftMenuItem>().apply {
        add(
            LeftMenuItem.Header(
                resources.getString(R.string.my_channel_sort_by)
            )
        )

        addAll(
            elements = MyChannelSortFilterInformationEntity.availableSorts.map { sort ->
                LeftMenuItem.Item.Option(
                    label = sort.getLabel(resources = resources),
                    selected = (entity.sort == sort),
                    type = FilterSortType.SORT,
                    onClickListener = {
                        actionChannel.offer(ViewAction.SortSelected)
                        sortMyChannelUseCase(sort)
                    },
                    isSortItem = true
                )
            }
        )
    }

    fun getActionFlow(): Flow<ViewAction> = actionFlow

    /**
     * Emits Close on the same channel, so it reaches only current collectors of the action flow.
     */
    fun close() {
        actionChannel.offer(ViewAction.Close)
    }
}

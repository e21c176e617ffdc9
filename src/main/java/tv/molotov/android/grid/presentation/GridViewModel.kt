/*
 * Builds the grid screen's UI model by combining the grid data flow with three local selection
 * states. It then picks an error, empty or default layout strategy for each section kind. The
 * click and long-click lambdas are rebuilt on every mapping with the current selection mode and
 * list. A tap therefore either opens the item or toggles a program in selectedItems, and that
 * toggle re-triggers the combine. Refresh, bulk add and follow changes run use cases in
 * viewModelScope. Failures are reported through a one-slot error channel and bulk-add successes
 * through a one-slot message channel.
 */
package tv.molotov.android.grid.presentation

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import java.util.Date
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import tv.molotov.android.grid.R
import tv.molotov.android.shared.presentation.uimodel.toSectionUiModel
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemClickUseCase
import tv.molotov.core.action.domain.usecase.FollowPersonUseCase
import tv.molotov.core.action.domain.usecase.UnFollowPersonUseCase
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.feature.domain.model.FeatureFlagEntity
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import tv.molotov.core.grid.domain.usecase.GridFlow
import tv.molotov.core.grid.domain.usecase.RefreshGridUseCase
import tv.molotov.core.mychannel.domain.usecase.BulkAddToMyChannelUseCase
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.designSystem.poster.PosterUiModel
import unnamed.DefaultGridStrategy
import unnamed.EmptyGridStrategy
import unnamed.ErrorGridStrategy
import unnamed.GridData
import unnamed.GridSpacing
import unnamed.GridUiModel
import unnamed.Result as Result2
import tv.molotov.model.container.SectionContext
import unnamed.SectionUiModel

class GridViewModel(
    gridFlow: GridFlow,
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
    private val onItemClickUseCase: DefaultOnItemClickUseCase,
    private val refreshGridUseCase: RefreshGridUseCase,
    private val bulkAddToMyChannelUseCase: BulkAddToMyChannelUseCase,
    private val followPersonUseCase: FollowPersonUseCase,
    private val unFollowPersonUseCase: UnFollowPersonUseCase,
    private val actionResolver: ActionResolver,
    private val resources: Resources,
) : ViewModel() {

    private val defaultStrategy = DefaultGridStrategy()
    private val emptyStrategy = EmptyGridStrategy()
    private val errorStrategy = ErrorGridStrategy()

    /**
     * With capacity 1, offer returns false and drops the value while an earlier one is still
     * uncollected; receiveAsFlow hands each value to a single collector.
     */
    private val messageChannel = Channel<String>(1)
    val messageFlow = messageChannel.receiveAsFlow()

    private val errorChannel = Channel<DefaultErrorEntity>(1)
    val errorFlow = errorChannel.receiveAsFlow()

    /**
     * Starts true, but init posts false right away, so it only stays true while refresh is waiting
     * on its use case.
     */
    val loading = MutableLiveData(true)

    private val selectionModeActive = MutableStateFlow(false)

    /**
     * Replaced with a new list on every change rather than mutated, so the state flow sees a
     * different value and the combine re-runs.
     */
    private val selectedItems = MutableStateFlow<List<ItemEntity>>(emptyList())

    /**
     * Written only by checkIsMultiSelectEnabled, which sets it true for a poster section while the
     * MY_CHANNEL flag is on.
     */
    private val multiSelectEnabled = MutableStateFlow(false)

    /**
     * A change in any of the four sources re-maps the grid, and debounce(100) keeps only the last
     * model of a burst. Mapping also updates multiSelectEnabled, which can cause one more pass;
     * that pass settles because a state flow ignores an equal value.
     */
    val uim: LiveData<GridUiModel?> = combine(gridFlow, selectionModeActive, selectedItems, multiSelectEnabled) { gridData, isSelectionModeActive, gridSelectedItems, isMultiSelectEnabled ->
        mapToGridUiModel(gridData, isSelectionModeActive, isMultiSelectEnabled, gridSelectedItems)
    }.distinctUntilChanged().debounce(100).asLiveData()

    init {
        loading.postValue(false)
    }

    /**
     * Loading is shown until the use case returns and cleared after both outcomes; on success
     * nothing is pushed here, only failures go to errorChannel.
     */
    fun refresh() {
        loading.postValue(true)
        viewModelScope.launch {
            when (val result = refreshGridUseCase()) {
                is Result2.Success -> Unit
                is Result2.Failure -> errorChannel.offer(result.error)
            }

            loading.postValue(false)
        }
    }

    fun submitMyChannelSelected() {
        viewModelScope.launch {
            // Only programs with a myChannelRequest add a payload, so three selected items where
            // one is a channel send two payloads. An empty list is still passed to the use case.
            val payloadList = selectedItems.value
                .filterIsInstance<ItemEntity.Program>()
                .mapNotNull { it.myChannelActions?.myChannelRequest }
                .map { it.payload }

            when (val result = bulkAddToMyChannelUseCase(payloadList)) {
                is Result2.Failure -> {
                    errorChannel.offer(result.error)
                }

                is Result2.Success -> {
                    messageChannel.offer(result.value.message)
                    // Leave selection mode and reload the grid once the items were added
                    selectionModeActive.value = false
                    selectedItems.value = emptyList()
                    refreshGridUseCase()
                }
            }
        }
    }

    private fun checkIsMultiSelectEnabled(sectionUiModel: SectionUiModel) {
        // The flag check runs in a coroutine, so the value lags the mapping that triggered it and
        // takes effect on the next combine emission.
        viewModelScope.launch {
            multiSelectEnabled.value = sectionUiModel is SectionUiModel.Poster && isFeatureFlagEnabledUseCase(FeatureFlagEntity.MY_CHANNEL)
        }
    }

    /**
     * Matches selection by id and marks every kept poster as being in selection mode; poster types
     * other than the two handled are dropped from the list.
     */
    private fun applySelection(posterList: List<PosterUiModel>, selectedItems: List<ItemEntity>): List<PosterUiModel> {
        return posterList.mapNotNull {
            val isSelected = selectedItems.any { item -> item.id == it.id }
            when (it) {
                is PosterUiModel.MyChannelPosterUiModel -> it.copy(isSelected = isSelected, isSelectionModeActivated = true)
                is PosterUiModel.DefaultPosterUiModel -> it.copy(isSelected = isSelected, isSelectionModeActivated = true)
                else -> null
            }
        }
    }

    /**
     * Returns null when the section cannot be mapped, which makes uim emit null.
     */
    private fun mapToGridUiModel(gridData: GridData, isSelectionModeActivated: Boolean, isMultiSelectEnabled: Boolean, gridSelectedItems: List<ItemEntity>): GridUiModel? {
        val onItemClickAction = createOnClickItemAction(isSelectionModeActivated, gridSelectedItems)
        val onLongClickItemAction = createOnLongClickItemAction(isSelectionModeActivated)
        // The current time in milliseconds is passed on each mapping, and toggleFollow is handed
        // over as the follow callback.
        val section = gridData.section.toSectionUiModel(Date().time, onItemClickAction, onLongClickItemAction, null, ::toggleFollow)
            ?: return null
        var newSectionItems = section.items
        var toolbarTitle = gridData.title
        checkIsMultiSelectEnabled(section)
        val strategy = when (section) {
            is SectionUiModel.Error -> errorStrategy
            is SectionUiModel.Empty -> emptyStrategy
            is SectionUiModel.Poster -> {
                if (isSelectionModeActivated) {
                    newSectionItems = applySelection(section.items, gridSelectedItems)
                    // With two items selected, the plural resource is chosen with quantity 2; with
                    // none, a separate zero string is used.
                    toolbarTitle = when (gridSelectedItems.isNotEmpty()) {
                        true -> resources.getQuantityString(R.plurals.grid_multi_select_nb_selected, gridSelectedItems.size)
                        false -> resources.getString(R.string.grid_multi_select_nb_selected_zero)
                    }
                }
                defaultStrategy
            }
            else -> defaultStrategy
        }

        // For example, with multi-select enabled, selection mode on and nothing selected, the
        // end-selection control is shown, starting selection is disabled and submit stays disabled
        // until one item is picked.
        return GridUiModel(
            title = toolbarTitle,
            uim = newSectionItems,
            gridViewStrategy = strategy,
            shouldShowEndSelection = isSelectionModeActivated,
            shouldActivateEndSelection = isMultiSelectEnabled && !isSelectionModeActivated,
            shouldActivateSubmitSelection = isMultiSelectEnabled && isSelectionModeActivated && gridSelectedItems.isNotEmpty(),
            submitSelectionTextCount = gridSelectedItems.size,
            itemDecoration = listOf(
                GridSpacing(resources.getDimensionPixelSize(R.dimen.grid_item_spacing))
            ),
        )
    }

    /**
     * The lambda toggles against the list captured at mapping time and writes a new list. Recorded
     * programs and non-program items do nothing in selection mode. contains and remove use item
     * equality, while applySelection compares ids.
     */
    private fun createOnClickItemAction(isSelectionModeActivated: Boolean, selectedItems: List<ItemEntity>): (item: ItemEntity) -> Unit = {
        if (!isSelectionModeActivated) {
            onItemClickUseCase(viewModelScope, it)
        } else if (it is ItemEntity.Program && it.isRecord().not()) {
            // Toggle the clicked program in the current selection
            val updatedItems = selectedItems.toMutableList()
            if (updatedItems.contains(it)) {
                updatedItems.remove(it)
            } else {
                updatedItems.add(it)
            }
            this@GridViewModel.selectedItems.value = updatedItems
        }
    }

    /**
     * Long presses are ignored in selection mode or without a section context. Programs open a
     * shortcut dialog, channels resolve their onLongPress actions if present, and other item types
     * do nothing.
     */
    private fun createOnLongClickItemAction(isSelectionModeActivated: Boolean): (item: ItemEntity, sectionContext: SectionContext?) -> Unit = { item, sectionContext ->
        if (!isSelectionModeActivated && sectionContext != null) {
            when (item) {
                is ItemEntity.Program ->
                    viewModelScope.launch { actionResolver.resolveAction(BackendActionEntity.ShortcutDialog(item, sectionContext)) }

                is ItemEntity.Channel ->
                    viewModelScope.launch { item.interactionsEntity?.onLongPress?.let { actionResolver.resolveActions(it) } }
            }
        }
    }

    /**
     * Follows when checked and unfollows otherwise; results of both use cases are ignored.
     */
    private fun toggleFollow(person: ItemEntity.Person, isChecked: Boolean) {
        viewModelScope.launch {
            if (isChecked) {
                followPersonUseCase(person.id)
            } else {
                unFollowPersonUseCase(person.id)
            }
        }
    }

    companion object
}

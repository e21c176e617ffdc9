/*
 * Turns a stream of grid data plus local selection state into one UI model exposed as LiveData,
 * and sends clicks, long clicks, follow toggles and refreshes to use cases or the action resolver.
 * gridFlow and three state flows (selection mode, selected items, multi-select flag) are combined,
 * so a change in any of them rebuilds the model through toUiModel, which picks an adapter, title
 * and layout by section type. Click handlers are rebuilt on every emission and capture the
 * selection of that moment, so a toggle writes a new list into selectedItems, which in turn drives
 * the next rebuild. refresh raises loading and reports failures through errors, while each
 * produced model also clears loading.
 */
package unnamed

import arrow.core.Either
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import java.util.Date
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemClickUseCase
import tv.molotov.core.action.domain.usecase.FollowPersonUseCase
import tv.molotov.core.action.domain.usecase.UnFollowPersonUseCase
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.grid.domain.model.GridEntity
import tv.molotov.core.grid.domain.usecase.GridFlow
import tv.molotov.core.grid.domain.usecase.RefreshGridUseCase
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.DisplayTypeEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.designSystem.carousel.LayoutManagerType
import tv.molotov.designSystem.poster.PosterUiModel

class GridViewModel(
    gridFlow: GridFlow,
    private val onItemClickUseCase: DefaultOnItemClickUseCase,
    private val refreshGridUseCase: RefreshGridUseCase,
    private val followPersonUseCase: FollowPersonUseCase,
    private val unFollowPersonUseCase: UnFollowPersonUseCase,
    private val actionResolver: ActionResolver,
    private val resources: Resources
) : ViewModel() {

    /**
     * One adapter per section kind is kept for the view model's whole life, so every rebuilt UI
     * model hands the view the same adapter object rather than a new one.
     */
    private val defaultDisplay = PosterListAdapter()
    private val errorDisplay = AvatarAdapter()
    private val loadingDisplay = ChannelListAdapter()
    private val emptyDisplay = LandscapeAdapter()

    /**
     * With no replay and one buffer slot, a single pending value does not make emit wait, and
     * values emitted while nobody collects are dropped, not delivered to later collectors.
     */
    private val messageChannel = MutableSharedFlow<String>(replay = 0, extraBufferCapacity = 1)
    val messages = messageChannel

    private val errorChannel = MutableSharedFlow<DefaultErrorEntity>(replay = 0, extraBufferCapacity = 1)
    val errors = errorChannel

    /**
     * Starts true so the screen shows loading until the first UI model arrives or a refresh ends.
     */
    val loading = MutableLiveData(true)

    private val selectionModeActivated = MutableStateFlow(false)
    private val selectedItems = MutableStateFlow<List<ItemEntity>>(emptyList())
    private val multiSelectEnabled = MutableStateFlow(false)

    val uiState: LiveData<GridViewUiModel?> = combine(
        gridFlow,
        selectionModeActivated,
        selectedItems,
        multiSelectEnabled
    ) { gridEntity, selectionModeActivated, selectedItems, multiSelectEnabled ->
        gridEntity.toUiModel(selectionModeActivated, multiSelectEnabled, selectedItems)
    }.onEach {
        // Loading is cleared before distinctUntilChanged and debounce, so it turns off even when
        // the new model equals the previous one or is replaced within 100 ms.
        loading.postValue(false)
    }.distinctUntilChanged().debounce(100).asLiveData()

    private fun GridEntity.toUiModel(
        selectionModeActivated: Boolean,
        isMultiSelectEnabled: Boolean,
        selectedItems: List<ItemEntity>
    ) =
        section.toSectionUiModel(
            currentTimeMs = Date().time,
            onClickAction = createItemClickHandler(
                selectionModeActivated,
                selectedItems
            ),
            onLongClickAction = createLongClickHandler(selectionModeActivated),
            onFollow = this@GridViewModel::toggleFollow
        )?.let { carouselSection ->
            val layoutManagerType = when (section.sectionContext.displayType) {
                // Only the LANDSCAPE display type gets the landscape grid; every other display
                // type falls back to the plain grid.
                DisplayTypeEntity.LANDSCAPE -> LayoutManagerType.GridLandscape()
                else -> LayoutManagerType.Grid()
            }

            val adapter: DataBindingListAdapter<*>
            // Items and title keep the section's own values unless a poster section is shown in
            // selection mode.
            var items = carouselSection.items
            var title = title.orEmpty()

            // Writes multiSelectEnabled from a launched coroutine; a StateFlow ignores a value
            // equal to its current one, so writing false again does not rerun the combine.
            checkIsMultiSelectEnabled(carouselSection)

            when (carouselSection) {
                is CarouselSection.PosterSection -> {
                    adapter = defaultDisplay
                    if (selectionModeActivated) {
                        items = markSelectedPosters(
                            carouselSection.items,
                            selectedItems
                        )
                        // Example: with 3 selected items the title is the plural string for
                        // quantity 3; with none selected it falls back to the select_items string.
                        title = if (selectedItems.isNotEmpty()) {
                            resources.getQuantityString(
                                R.plurals.selected_items_count,
                                selectedItems.size
                            )
                        } else {
                            resources.getString(R.string.select_items)
                        }
                    }
                }
                is CarouselSection.AvatarSection -> adapter = errorDisplay
                is CarouselSection.ChannelSection -> adapter = loadingDisplay
                is CarouselSection.LandscapeSection -> adapter = emptyDisplay
                else -> adapter = defaultDisplay
            }

            // With multi-select enabled, the select menu shows only outside selection mode and the
            // cancel menu only inside it; with multi-select disabled, neither shows.
            GridViewUiModel(
                title = title,
                items = items,
                adapter = adapter,
                selectionModeActivated = selectionModeActivated,
                menuSelectVisibility = !selectionModeActivated && isMultiSelectEnabled,
                menuCancelVisibility = selectionModeActivated && isMultiSelectEnabled,
                selectedItemsCount = selectedItems.size,
                layoutManagerType = layoutManagerType,
                itemDecorations = listOf(
                    GridSpacingItemDecoration2(resources.getDimensionPixelSize(R.dimen.grid_spacing))
                )
            )
        }

    // Multi-selection stays disabled whatever the section type.
    private fun checkIsMultiSelectEnabled(section: CarouselSection) {
        viewModelScope.launch {
            multiSelectEnabled.value = section is CarouselSection.PosterSection && false
        }
    }

    /**
     * Each DefaultPosterUiModel is copied with selection display on and its selected flag set by
     * id match, so ids a and b with a selected give a selected and b unselected; any other poster
     * kind is left out of the result.
     */
    private fun markSelectedPosters(
        items: List<PosterUiModel>,
        selectedItems: List<ItemEntity>
    ): List<PosterUiModel> {
        val mutable = mutableListOf<PosterUiModel>()
        items.forEach { item ->
            val selected = selectedItems.any { it.id == item.id }
            (item as? PosterUiModel.DefaultPosterUiModel)?.copy(
                isMyChannelSelectionActivated = true,
                isMyChannelSelected = selected
            )?.let { mutable.add(it) }
        }
        return mutable
    }

    /**
     * Outside selection mode a click goes to the default click use case; inside it, only Program
     * items that are not recordings toggle their membership, and all other items are ignored.
     */
    private fun createItemClickHandler(
        selectionModeActivated: Boolean,
        selectedList: List<ItemEntity>
    ) = { itemUiModel: ItemEntity ->
        if (!selectionModeActivated) {
            onItemClickUseCase.invoke(viewModelScope, itemUiModel)
        } else if (itemUiModel is ItemEntity.Program && !itemUiModel.isRecord) {
            // Copies the captured snapshot so the StateFlow receives a new list; contains and
            // remove use ItemEntity equality, not the id match used when marking posters.
            val list = selectedList.toMutableList()
            if (list.contains(itemUiModel)) {
                list.remove(itemUiModel)
            } else {
                list.add(itemUiModel)
            }
            selectedItems.value = list
        }
    }

    private fun createLongClickHandler(selectionModeActivated: Boolean) =
        { item: ItemEntity, customLoggerTag: SectionContextEntity? ->
            if (!selectionModeActivated && customLoggerTag != null) {
                if (item is ItemEntity.Program) {
                    viewModelScope.launch {
                        actionResolver.resolveAction(
                            BackendActionEntity.ShortcutDialog(
                                item,
                                customLoggerTag
                            )
                        )
                    }
                } else if (item is ItemEntity.Channel) {
                    viewModelScope.launch {
                        item.interactionsEntity?.onLongPress?.let { actions ->
                            actionResolver.resolveActions(
                                actions
                            )
                        }
                    }
                }
            }
        }

    /**
     * isChecked true follows the person by id, false unfollows, each inside viewModelScope.
     */
    private fun toggleFollow(person: ItemEntity.Person, isChecked: Boolean) {
        viewModelScope.launch {
            person.id.let { id ->
                if (!isChecked) {
                    unFollowPersonUseCase(id)
                } else {
                    followPersonUseCase(id)
                }
            }
        }
    }

    fun refresh() {
        // Loading is raised before the launch and lowered after the use case returns, whether it
        // failed or not; a Left result is sent to errors and a Right result is not used here.
        loading.postValue(true)
        viewModelScope.launch {
            val result = refreshGridUseCase()
            if (result is Either.Left) {
                errorChannel.emit(result.value)
            }
            loading.postValue(false)
        }
    }

    companion object
}

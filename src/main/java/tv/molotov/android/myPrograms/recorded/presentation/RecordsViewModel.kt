/*
 * Builds the recorded-programs screen state for phone and TV layouts and routes the screen's
 * clicks to navigation, action resolution or item use cases. Both UI models combine the shared
 * bookmark flow with local StateFlows; each time they recompute, they push either the offline menu
 * state or the menu state that refresh stored. refresh records which menu state to show, flips the
 * loading flag around the refresh use case, and reports failures through errorMessages and
 * loadingLiveData. Menu states reach the view through a SharedFlow that is exposed as LiveData.
 */
package tv.molotov.android.myPrograms.recorded.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import tv.molotov.android.myPrograms.recorded.domain.usecase.BookmarkFlow
import tv.molotov.android.myPrograms.recorded.domain.usecase.RecordsSuggestionOnItemClickUseCase
import tv.molotov.android.myPrograms.recorded.domain.usecase.RefreshBookmarkHomeUseCase
import tv.molotov.android.myPrograms.recorded.presentation.uimodel.toRecordsTvUiModel
import tv.molotov.android.myPrograms.recorded.presentation.uimodel.toRecordsUiModel
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemClickUseCase
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemLongClickUseCase
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.navigation.Navigator
import unnamed.BookmarkCategoryEntity
import unnamed.EmptyViewOfflineState
import unnamed.ItemFocusState
import unnamed.LeftMenuStates
import unnamed.MenuState
import unnamed.NavigationAction
import unnamed.Result
import unnamed.ScrollState
import unnamed.SectionContextEntity
import unnamed.TvUiModel
import unnamed.UiModel

class RecordsViewModel(
    private val refreshBookmarkHomeUseCase: RefreshBookmarkHomeUseCase,
    refreshBookmarkHomeFlow: BookmarkFlow,
    private val actionResolver: ActionResolver,
    private val navigator: Navigator,
    private val appInfos: AppInfos,
    private val onItemClickUseCase: DefaultOnItemClickUseCase,
    private val onItemLongClickUseCase: DefaultOnItemLongClickUseCase,
    private val recordsSuggestionOnItemClickUseCase : RecordsSuggestionOnItemClickUseCase
) : ViewModel() {
    companion object {
        /**
         * Public so callers can pass it to refresh; it is refresh's default argument and is also
         * what showDefaultState emits.
         */
        val defaultMenuState = MenuState.Default(LeftMenuStates.DEFAULT)
        private val offlineMenuState = MenuState.Offline(LeftMenuStates.OFFLINE)
    }

    /**
     * Menu state waiting to be shown: refresh sets it, and whichever UI model flow next recomputes
     * without an error emits it once and clears it. The field is shared, so only the first flow to
     * get there consumes it.
     */
    private var menuState: MenuState? = null
    /**
     * Without replay, a message emitted while nothing collects is lost; the one-slot buffer lets
     * tryEmit succeed without suspending while a collector is busy.
     */
    private val errorMessages = MutableSharedFlow<String>(replay = 0, extraBufferCapacity = 1)
    private val loading = MutableStateFlow(false)
    private val loadingFlow: StateFlow<Boolean> = loading
    /**
     * Ids of cards the user closed; this list only grows.
     */
    private val bookmarkIds = MutableStateFlow<List<String>>(emptyList())
    /**
     * The LiveData collects only while it is observed, so its value holds the last menu state
     * emitted during observation; onConnectionChanged reads it.
     */
    private val menuStateEvents = MutableSharedFlow<MenuState>(replay = 0, extraBufferCapacity = 1)
    private val menuStateLiveData = menuStateEvents.asLiveData()
    /**
     * Ids of suggestion programs picked in the empty view.
     */
    private val selectedIds = MutableStateFlow<List<String>>(emptyList())
    private val itemFocusState = ItemFocusState()
    private val scrollState = ScrollState()

    /**
     * Recomputes whenever any of the three inputs emits, and runs the menu-state side effects each
     * time. WhileSubscribed(5000) keeps the upstream alive for 5 s after the last collector
     * leaves, so a short gap does not restart it; the value is null until the first combination.
     */
    private val uiModelFlow = combine(bookmarkIds, refreshBookmarkHomeFlow, selectedIds) { bookmarkIds, pagingData, selectedIds ->
        if (pagingData.error != null) {
            showOfflineState()
        } else {
            menuState?.let {
                menuStateEvents.tryEmit(it)
                menuState = null
            }
        }

        pagingData.toRecordsUiModel(
            System.currentTimeMillis(),
            ::onPosterClick,
            ::onEmptyViewPosterClick,
            ::onCategoryClick,
            ::onLongClick,
            ::onEmptyViewButtonClick,
            ::onViewMoreClick,
            bookmarkIds,
            ::onCloseCardClick,
            appInfos,
            selectedIds,
            scrollState
        )
    }.onEach { uiModel ->
        // Nothing left to select from, so drop the previous selection
        if (uiModel.emptyView == null && uiModel.suggestions == null && selectedIds.value.isNotEmpty()) {
            // This write makes combine emit again; on that pass the list is empty, so the check
            // fails and the cycle stops.
            selectedIds.value = emptyList()
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    /**
     * The TV model is driven by the loading flag instead of closed-card ids. The combine side
     * effects still run on every upstream change, but debounce passes on a model only after 500 ms
     * with no newer one, so a loading true→false switch inside 500 ms yields only the final model.
     */
    private val tvUiModelFlow = combine(loadingFlow, refreshBookmarkHomeFlow, selectedIds) { loading, records, selectedIds ->
        if (records.error != null) {
            showOfflineState()
        } else {
            menuState?.let {
                menuStateEvents.tryEmit(it)
                menuState = null
            }
        }

        records.toRecordsTvUiModel(
            ::onPosterClick,
            ::onLongClick,
            ::onFocusActionItem,
            ::onEmptyViewButtonClick,
            ::onEmptyViewPosterClick,
            ::onViewMoreClick,
            loading,
            records.tvContent,
            appInfos,
            selectedIds,
            itemFocusState,
            scrollState
        )
    }
        .debounce(500L)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    /**
     * refresh sets this to true only when the refresh fails with a network error; otherwise it is
     * set to false.
     */
    private val loadingLiveData = MutableLiveData(false)

    private fun showOfflineState() {
        menuStateEvents.tryEmit(offlineMenuState)
    }

    private fun navigateToDownloads() {
        navigator.handle(NavigationAction.Page.Downloads.Root)
    }

    /**
     * Built at construction; its retry callback calls refresh with the default menu state.
     */
    private val emptyViewOffline: EmptyViewOfflineState = EmptyViewOfflineState.create(
        ::refresh,
        ::navigateToDownloads
    )

    private fun showDefaultState() {
        menuStateEvents.tryEmit(defaultMenuState)
    }

    private fun onCategoryClick(entity: BookmarkCategoryEntity) {
        entity.action?.let { actionResolver.resolveAction(it) }
    }

    /**
     * Each closed id triggers a new uiModelFlow emission; the same id is not filtered if it
     * arrives twice.
     */
    private fun onCloseCardClick(entity: ItemEntity) {
        entity.id?.let {
            // The id is appended, so the list holds every closed card's id.
            bookmarkIds.tryEmit(bookmarkIds.value + it)
        }
        (entity as? ItemEntity.Card)?.let {
            // Only the Card subtype's close action is resolved here.
            it.interactionsEntity.onClose?.let {
                actionResolver.resolveAction(it)
            }
        }
    }

    /**
     * On TV, a Navigation action with the CATALOG template opens the catalog through the
     * navigator; every other action, and every action on non-TV devices, goes to the action
     * resolver.
     */
    private fun onEmptyViewButtonClick(entity: BackendActionEntity) {
        if (appInfos.deviceInfos.isTv) {
            (entity as? BackendActionEntity.Navigation)?.let {
                if (it.template == BackendActionEntity.Navigation.Template.CATALOG)
                    navigator.handle(NavigationAction.Catalog(it))
                else
                    actionResolver.resolveAction(entity)
            } ?: run {
                actionResolver.resolveAction(entity)
            }
        } else
            entity.let { actionResolver.resolveAction(it) }
    }

    private fun onEmptyViewPosterClick(entity: ItemEntity) {
        // The first callback adds the program id and the second removes it. Each builds a new list
        // and assigns it, because StateFlow compares by equality and would ignore an in-place
        // change to the same instance.
        recordsSuggestionOnItemClickUseCase(viewModelScope, entity, { program ->
            val ids = selectedIds.value.toMutableList()
            ids += program.id
            selectedIds.value = ids
        }, { program ->
            val ids = selectedIds.value.toMutableList()
            ids -= program.id
            selectedIds.value = ids
        })
    }

    private fun onFocusActionItem(entity: ItemEntity) {
        // Focusing any action item resets the left menu to its default state.
        showDefaultState()
    }

    private fun onLongClick(entity: ItemEntity, sectionContext: SectionContextEntity?) {
        onItemLongClickUseCase(viewModelScope, entity, sectionContext)
    }

    private fun onPosterClick(entity: ItemEntity) {
        // On TV, a Program with at least one Navigation backend action opens its program page;
        // without one, its onClick actions are resolved, and nothing happens if there are none.
        // All other items, and all items on phone, go to the default click use case.
        if (entity is ItemEntity.Program && appInfos.deviceInfos.isTv) {
            val hasNavigation = entity.backendActions?.firstOrNull { it is BackendActionEntity.Navigation } != null
            if (hasNavigation) {
                navigator.handle(NavigationAction.Program(entity))
            } else {
                entity.interactionsEntity?.onClick
                    ?.let { actionResolver.resolveActions(it) }
            }
        } else {
            onItemClickUseCase(viewModelScope, entity)
        }
    }

    private fun onViewMoreClick(entity: BackendActionEntity) {
        actionResolver.resolveAction(entity)
    }

    fun getTvUiModelFlow(): StateFlow<TvUiModel?> {
        return tvUiModelFlow
    }

    fun getLoadingFlow(): StateFlow<Boolean> {
        return loadingFlow
    }

    fun getLoadingLiveData(): MutableLiveData<Boolean> {
        return loadingLiveData
    }

    fun refresh(menuStateOnDisplay: MenuState = defaultMenuState) {
        // This is stored before loading starts, so the next error-free recomputation of either UI
        // model shows this menu state.
        menuState = menuStateOnDisplay
        loading.tryEmit(true)
        viewModelScope.launch {
            val result = refreshBookmarkHomeUseCase()
            // Example: a Network error sets this to true with no message, while any other error
            // emits a message and sets false; in both cases loading is set back to false
            // afterwards.
            loadingLiveData.value = when {
                result is Result.Error && result.error is DefaultErrorEntity.Network -> true
                result is Result.Error -> {
                    errorMessages.tryEmit("Error happened requesting data")
                    false
                }
                else -> false
            }
            loading.tryEmit(false)
        }
    }

    fun onConnectionChanged(connected: Boolean) {
        // Reconnecting during a refresh emits nothing. Disconnection is not handled here, because
        // the offline state comes from an error in the bookmark flow.
        if (connected && !loading.value) {
            var menuState: MenuState = MenuState.Refresh(if (menuStateLiveData.value is MenuState.Offline) LeftMenuStates.RECONNECTED_FROM_OFFLINE else LeftMenuStates.RECONNECTED)
            menuStateEvents.tryEmit(menuState)
        }
    }

    /**
     * Returns the mutable flow itself, so holders can emit into it as well as collect from it.
     */
    fun getErrorMessages(): MutableSharedFlow<String> {
        return errorMessages
    }

    fun getMenuStateLiveData(): LiveData<MenuState> {
        return menuStateLiveData
    }

    /**
     * null until bookmarkIds, the bookmark flow and selectedIds have each produced a value.
     */
    fun getUiModelFlow(): StateFlow<UiModel?> {
        return uiModelFlow
    }

    fun getEmptyViewOffline(): EmptyViewOfflineState {
        return emptyViewOffline
    }

}

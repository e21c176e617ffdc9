/*
 * A ViewModel for a recordings screen that turns the bookmark home stream into a phone section
 * model and a TV model, and drives a left menu through menu state events. Both models combine the
 * upstream BookmarkFlow with local state: closed card ids, selected program ids and the loading
 * flag. Each recomputation calls applyToMenuState, so menu events are a side effect of new data
 * arriving. refresh stores a pending menu state, raises the loading flag and runs the refresh use
 * case. Clicks wired into the models come back to private handlers, which resolve backend actions
 * or navigate.
 */
package unnamed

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
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import tv.molotov.android.myPrograms.recorded.domain.usecase.BookmarkFlow
import tv.molotov.android.myPrograms.recorded.domain.usecase.RecordsSuggestionOnItemClickUseCase
import tv.molotov.android.myPrograms.recorded.domain.usecase.RefreshBookmarkHomeUseCase
import unnamed.TransitionEvent as LeftMenuState
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemClickUseCase
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemLongClickUseCase
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.SectionContextEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.navigation.Navigator

class RecordsViewModel(
    private val refreshBookmarkHomeUseCase: RefreshBookmarkHomeUseCase,
    refreshBookmarkHomeFlow: BookmarkFlow,
    private val actionResolver: ActionResolver,
    private val navigator: Navigator,
    private val appInfos: AppInfos,
    private val onItemClickUseCase: DefaultOnItemClickUseCase,
    private val onItemLongClickUseCase: DefaultOnItemLongClickUseCase,
    private val suggestionClickUseCase: RecordsSuggestionOnItemClickUseCase,
) : ViewModel() {

    /**
     * Pending menu state set by refresh and consumed by applyToMenuState on the next recomputation
     * without an empty view, then cleared, so it is replayed at most once per refresh.
     */
    private var currentMenuState: LeftMenuState? = null

    /**
     * A buffer of one lets tryEmit in refresh succeed without suspending. With no collector and no
     * replay, the message is dropped.
     */
    val errorEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)
    private val loadingFlag = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = loadingFlag

    /**
     * Ids of cards the user closed, passed as closedCardIds. Only onCloseCardClick changes it, and
     * only by appending.
     */
    private val bookmarkIds = MutableStateFlow<List<String>>(emptyList())

    private val menuStateEvents = MutableSharedFlow<LeftMenuState>(extraBufferCapacity = 1)
    /**
     * The LiveData value is the last state delivered while observed, or null before any.
     * onFocusChanged and closeMenuIfOpen branch on it.
     */
    private val menuStateLiveData: LiveData<LeftMenuState> = menuStateEvents.asLiveData()

    /**
     * Ids of programs picked from suggestions in the empty view. It is cleared by the onEach below
     * once no empty view remains.
     */
    private val selectedProgramIds = MutableStateFlow<List<String>>(emptyList())

    /**
     * Kept as fields so the same adapter objects go into every recomputation. focusState is shared
     * by both models.
     */
    private val swipeState = ContentListAdapter()
    private val focusState = PosterListAdapter()

    /**
     * Recomputes whenever any source emits, taking a fresh current time each pass. WhileSubscribed
     * keeps the upstream alive for 5 s after the last subscriber leaves, and the value starts as
     * null.
     */
    val uiModelFlow = combine(
        bookmarkIds,
        refreshBookmarkHomeFlow,
        selectedProgramIds,
    ) { bookmarks, bookmarkHome, selectedPrograms ->
        bookmarkHome.applyToMenuState()

        bookmarkHome.toSectionUiModel(
            currentTimeMs = System.currentTimeMillis(),
            onPosterClick = ::onPosterClick,
            onEmptyViewPosterClick = ::onEmptyViewPosterClick,
            onCategoryClick = ::onCategoryClick,
            onLongClick = ::onLongClick,
            onEmptyViewButtonClick = ::onEmptyViewButtonClick,
            onViewMoreClickAction = ::onViewMoreClick,
            closedCardIds = bookmarks,
            onCloseCardAction = ::onCloseCardClick,
            appInfos = appInfos,
            recordedItemIds = selectedPrograms,
            emptyPosterListAdapter = focusState,
        )
    }.onEach { uiModelOnEach ->
        if (uiModelOnEach.emptyViewUim == null &&
            uiModelOnEach.emptyViewWithSectionUim == null &&
            selectedProgramIds.value.isNotEmpty()
        ) {
            // Content has replaced both empty views, so stale suggestion selections are dropped
            // and a later empty view starts clean.
            selectedProgramIds.value = emptyList()
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        null
    )

    /**
     * TV model; it takes the loading flag instead of the closed card ids. It is a separate
     * pipeline, so applyToMenuState also runs here when both models are collected.
     */
    val uimTv = combine(
        loadingFlow,
        refreshBookmarkHomeFlow,
        selectedProgramIds
    ) { isLoading, bookmarkHome, selectedPrograms ->
        bookmarkHome.applyToMenuState()

        bookmarkHome.toTvUiModel(
            onItemClick = ::onPosterClick,
            onLongClick = ::onLongClick,
            onLinearLayoutFocus = ::onFocusActionItem,
            onNavigationAction = ::onEmptyViewButtonClick,
            onSuggestionItemClick = ::onEmptyViewPosterClick,
            viewMore = ::onViewMoreClick,
            isMenuLoading = isLoading,
            gauge = bookmarkHome.gauge,
            appInfos = appInfos,
            selectedPrograms = selectedPrograms,
            swipeState = swipeState,
            focusState = focusState,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        null
    )

    val menuVisibleLiveData = MutableLiveData(false)

    /**
     * Callbacks are refresh, with its default closed state, and navigateToFavorites.
     */
    val navigationBridge = ActionPromptState.create(::refresh, ::navigateToFavorites)

    fun getMenuState(): LiveData<LeftMenuState> = menuStateLiveData

    private fun hideMenu() {
        // emit suspends, so it runs in a coroutine tied to the ViewModel.
        viewModelScope.launch {
            menuStateEvents.emit(hiddenMenuState)
        }
    }

    private fun navigateToFavorites() {
        navigator.handle(
            NavigationTarget.ScreenTarget.RecordsScreenBase.RecordsDefaultScreen
        )
    }

    private fun onCategoryClick(category: BookmarkCategoryEntity) {
        category.backendAction?.let {
            actionResolver.resolveAction(it)
        }
    }

    private fun onCloseCardClick(item: ItemEntity) {
        // The id is appended, so the list holds every closed card's id.
        item.id?.let { bookmarkIds.value = bookmarkIds.value + it }

        // Only Card items carry an onClose action to resolve.
        if (item is ItemEntity.Card) {
            item.interactionsEntity.onClose?.let { actionResolver.resolveAction(it) }
        }
    }

    private fun onEmptyViewButtonClick(backendActionEntity: BackendActionEntity) {
        // Only a Navigation with the CATALOG template on a TV goes to the navigator as a legacy
        // target. Every other case, including CATALOG on a phone, goes to actionResolver.
        if (appInfos.deviceInfos.isTv) {
            val navigation = backendActionEntity as? BackendActionEntity.Navigation
            if (navigation != null) {
                if (navigation.template == BackendActionEntity.Navigation.Template.CATALOG) {
                    navigator.handle(NavigationTarget.Legacy(navigation))
                } else {
                    actionResolver.resolveAction(backendActionEntity)
                }
            } else {
                actionResolver.resolveAction(backendActionEntity)
            }
        } else {
            actionResolver.resolveAction(backendActionEntity)
        }
    }

    private fun onEmptyViewPosterClick(itemEntity: ItemEntity) {
        // On success the program id is added; on failure it is removed, so the selection follows
        // the use case's outcome.
        suggestionClickUseCase.invoke(
            scope = viewModelScope,
            item = itemEntity,
            onProgramClickAction = { addSelectedProgram(it) },
            onFailedAction = { removeSelectedProgram(it) },
        )
    }

    private fun addSelectedProgram(program: ItemEntity.Program) {
        // += builds a new list, so the StateFlow sees a changed value and emits; the same id can
        // be added twice.
        selectedProgramIds.value += program.id
    }

    private fun removeSelectedProgram(program: ItemEntity.Program) {
        // -= removes only the first matching id.
        selectedProgramIds.value -= program.id
    }

    // Hides the menu while the empty view is shown, otherwise replays the pending menu state once.
    private fun BookmarkHomeEntity.applyToMenuState() {
        if (emptyViewEntity != null) {
            hideMenu()
        } else {
            currentMenuState?.let {
                // The tryEmit result is ignored, and the pending state is cleared either way.
                menuStateEvents.tryEmit(it)
                currentMenuState = null
            }
        }
    }

    private fun onFocusActionItem(item: ItemEntity) {
        // Any focus on an action item closes the menu; the item itself is not used.
        closeMenu()
    }

    private fun onLongClick(item: ItemEntity, sectionContext: SectionContextEntity) {
        onItemLongClickUseCase(viewModelScope, item, sectionContext)
    }

    private fun onPosterClick(item: ItemEntity) {
        // Non-program items, and any item on a phone, use the generic click use case. On a TV, a
        // program with a Navigation action navigates as a legacy program; otherwise its onClick
        // actions are resolved, and nothing happens if there are none.
        if (
            item !is ItemEntity.Program ||
            appInfos.deviceInfos.isTv.not()
        ) {
            onItemClickUseCase(viewModelScope, item)
        } else if (item.backendActions?.any { it is BackendActionEntity.Navigation } == true) {
            navigator.handle(NavigationTarget.LegacyProgram(item))
        } else {
            item.interactionsEntity?.onClick?.let(actionResolver::resolveActions)
        }
    }

    private fun onViewMoreClick(backendActionEntity: BackendActionEntity) {
        actionResolver.resolveAction(backendActionEntity)
    }

    fun onFocusChanged(hasFocus: Boolean, ) {
        // Opens only while focused and not loading. Coming from Hide uses menu_open_from_hide; any
        // other state, including none yet, uses menu_open.
        if (hasFocus && loadingFlag.value.not() ) {
            val transitionId = if (menuStateLiveData.value is LeftMenuState.Hide) {
                R.id.menu_open_from_hide
            } else {
                R.id.menu_open
            }
            menuStateEvents.tryEmit(LeftMenuState.Open(transitionId))
        }
    }

    fun closeMenuIfOpen() {
        // Compares by equality with the shared hidden instance. Any other state, including already
        // closed, emits closed again.
        if (menuStateLiveData.value != hiddenMenuState) {
            viewModelScope.launch {
                menuStateEvents.emit(closedMenuState)
            }
        }
    }

    fun refresh(
        menuStateOnDisplay: LeftMenuState = closedMenuState
    ) {
        // Replayed by applyToMenuState once data without an empty view is recomputed.
        currentMenuState = menuStateOnDisplay
        loadingFlag.value = true
        viewModelScope.launch {
            // Only a Network error sets visibility to true, with no message. Any other error
            // reports a message and sets false, and every non-error result sets false.
            menuVisibleLiveData.value = when (val result = refreshBookmarkHomeUseCase()) {
                is Result.Error -> {
                    // Network errors keep the screen visible, other errors are reported
                    if (result.error is DefaultErrorEntity.Network) {
                        true
                    } else {
                        errorEvents.tryEmit("Error happened requesting data")
                        false
                    }
                }
                else -> false
            }
            // Runs after the result is handled, so the loading flag drops for success and error
            // alike.
            loadingFlag.value = false
        }
    }

    private fun closeMenu() {
        viewModelScope.launch {
            menuStateEvents.emit(closedMenuState)
        }
    }

    companion object {
        /**
         * Single shared instances, so the equality checks in closeMenuIfOpen compare against them.
         */
        val closedMenuState = LeftMenuState.Close(R.id.menu_closed)
        val hiddenMenuState = LeftMenuState.Hide(R.id.menu_hidden)
    }
}

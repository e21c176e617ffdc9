/*
 * Drives the home screen by merging the home data flow, a periodic ticker and the ids of locally
 * closed cards and tooltips into one LiveData UI state, handing its own private handlers to the
 * mapper as callbacks. User actions go to use cases launched in viewModelScope. Closing a card or
 * tooltip replaces the matching id list, which makes the combined state rebuild. A refresh cancels
 * the previous home refresh job and drives the refreshing flag, and a successful in-app purchase
 * also forces a refresh.
 */
package tv.molotov.android.home.presentation.viewmodel

import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import tv.molotov.android.home.domain.usecase.CloseCardUseCase
import tv.molotov.android.home.domain.usecase.HomeFlow
import tv.molotov.android.home.domain.usecase.HomeOnClickUseCase
import tv.molotov.android.home.domain.usecase.HomeStickyAdFlow
import tv.molotov.android.home.domain.usecase.RefreshHomeUseCase
import tv.molotov.android.home.domain.usecase.TrackOnDisplayUseCase
import tv.molotov.android.home.domain.usecase.TrackTooltipUseCase
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemLongClickUseCase
import tv.molotov.android.shared.presentation.usecase.ToggleFollowUseCase
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.iap.domain.model.IapResultEntity
import tv.molotov.core.iap.domain.usecase.IapResultFlow
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.core.user.domain.usecase.RefreshUserUseCase
import tv.molotov.core.user.domain.usecase.UserFlow
import tv.molotov.designSystem.toolbar.BadgeUiModel
import unnamed.HomeUiMapperState
import unnamed.HomeUiState
import unnamed.SectionContextEntity
import unnamed.StickyAdUiModel.StickyAdEvent
import unnamed.StickyAdUiModel.StickyAdState
import unnamed.TooltipEntity
import unnamed.backgroundDispatcher
import tv.molotov.designSystem.toolbar.toBadgeUiModel
import unnamed.toStickyAdState
import unnamed.buildHomeUiState
import unnamed.createAdLoadEvent
import unnamed.tickerFlow

internal class HomeViewModel(
    homeFlow: HomeFlow,
    stickyAdFlow: HomeStickyAdFlow,
    iapResultFlow: IapResultFlow,
    private val refreshHomeUseCase: RefreshHomeUseCase,
    private val refreshUserUseCase: RefreshUserUseCase,
    private val homeOnClickUseCase: HomeOnClickUseCase,
    private val onItemLongClickUseCase: tv.molotov.android.shared.presentation.usecase.DefaultOnItemLongClickUseCase,
    private val toggleFollowUseCase: ToggleFollowUseCase,
    private val closeCardUseCase: CloseCardUseCase,
    private val trackOnDisplayUseCase: TrackOnDisplayUseCase,
    private val trackTooltipUseCase: TrackTooltipUseCase,
    private val actionResolver: ActionResolver,
    userFlow: UserFlow,
) : ViewModel() {

    /**
     * Holds the running home refresh so that each call to refresh cancels it before starting a new
     * one.
     */
    private var refreshJob: Job? = null
    /**
     * Set to true when a refresh starts and back to false by the completion callback given to
     * refreshHomeUseCase; postValue allows either update from any thread.
     */
    private val refreshing = MutableLiveData(false)

    /**
     * Each update assigns a new list with the id appended, so the StateFlow sees an unequal value
     * and emits; closing the same id twice appends it twice.
     */
    private val closedCardIds = MutableStateFlow<List<String>>(emptyList())
    private val closedTooltipIds = MutableStateFlow<List<String>>(emptyList())

    // Ticks every 20 seconds so the UI state is rebuilt with the current time
    private val refreshTrigger = tickerFlow(20_000L, 0L, backgroundDispatcher())

    /**
     * One instance is reused for every rebuild, so any state the mapper keeps carries over between
     * emissions.
     */
    private val uiMapperState = HomeUiMapperState()

    /**
     * Combine emits only after all four sources have emitted once, then on any change; the current
     * time is read at each rebuild, so time-based content updates on every tick.
     */
    private val uiState: LiveData<HomeUiState> = combine(refreshTrigger, homeFlow, closedCardIds, closedTooltipIds) { _, data, cardIds, tooltipIds ->
        buildHomeUiState(
            data,
            uiMapperState,
            System.currentTimeMillis(),
            ::onClick,
            ::onLongClick,
            ::onViewMoreClick,
            ::toggleFollow,
            ::closeCard,
            cardIds,
            ::closeTooltip,
            tooltipIds,
            ::onTrackTooltipDisplayed,
            ::onTrackDisplayed,
            ::onAdLoadRequested,
        )
    }.asLiveData()

    fun getUiState(): LiveData<HomeUiState> = uiState

    private val badge = userFlow.map { it.badgeInfo().toBadgeUiModel() }.asLiveData()
    fun getBadge() = badge

    /**
     * Unlike uiState and badge this stays a Flow; a null ad maps to a null state.
     */
    private val stickyAdState = stickyAdFlow.map { it?.toStickyAdState() }
    fun getStickyAdState() = stickyAdState

    /**
     * With no replay, events emitted while nothing collects are lost; up to two wait for a slow
     * collector, after which tryEmit fails and the event is dropped.
     */
    private val stickyAdEvents = MutableSharedFlow<StickyAdEvent>(
        replay = 0,
        extraBufferCapacity = 2,
    )
    fun getStickyAdEvents() = stickyAdEvents

    /**
     * Results other than Success are ignored; a purchase success forces a refresh with refresh =
     * true.
     */
    init {
        viewModelScope.launch { refreshUserUseCase() }
        iapResultFlow.onEach { result -> if (result is IapResultEntity.Success) refresh(refresh = true) }.launchIn(viewModelScope)
    }

    /**
     * The Boolean from tryEmit is ignored, so a dropped load event is not retried.
     */
    private fun onAdLoadRequested(advertising: ItemEntity.Advertising, container: FrameLayout) {
        stickyAdEvents.tryEmit(advertising.createAdLoadEvent(container))
    }

    fun refresh(refresh: Boolean = false) {
        refreshing.postValue(true)
        viewModelScope.launch { refreshUserUseCase() }
        refreshJob?.cancel()
        refreshJob = refreshHomeUseCase(viewModelScope, refresh) { refreshing.postValue(false) }
    }

    fun getRefreshing() = refreshing

    /**
     * Passes addToCloseCardList so that handling a click can also hide a card locally.
     */
    private fun onClick(item: ItemEntity) = homeOnClickUseCase(viewModelScope, item, ::addToCloseCardList)

    private fun onLongClick(item: ItemEntity, context: SectionContextEntity?) = onItemLongClickUseCase(viewModelScope, item, context)

    private fun onTrackDisplayed(item: ItemEntity) = trackOnDisplayUseCase(viewModelScope, item)

    private fun onTrackTooltipDisplayed(tooltip: TooltipEntity) = trackTooltipUseCase(viewModelScope, tooltip)

    private fun onViewMoreClick(action: BackendActionEntity) = actionResolver.resolveAction(action)

    private fun toggleFollow(person: ItemEntity.Person, followed: Boolean) = toggleFollowUseCase(viewModelScope, person, followed)

    /**
     * A card with a null id is never recorded and stays visible.
     */
    private fun addToCloseCardList(card: ItemEntity.Card) {
        card.id?.let { id ->
            closedCardIds.value = closedCardIds.value.toMutableList().also { it.add(id) }
        }
    }

    private fun closeCard(card: ItemEntity.Card) = closeCardUseCase(card, ::addToCloseCardList)

    /**
     * A tooltip without an action is neither resolved nor recorded. One with an action but a null
     * id has its action resolved and stays visible.
     */
    private fun closeTooltip(tooltip: TooltipEntity) {
        tooltip.action()?.let { request ->
            actionResolver.resolveAction(request)
            closedTooltipIds.value = closedTooltipIds.value.toMutableList().also { list -> tooltip.id()?.let { list.add(it) } }
        }
    }

    companion object
}

/*
 * Builds the home screen's state and routes its user actions to domain use cases. The home
 * content, the IDs of closed cards and closed tooltips, and a periodic ticker are combined into
 * one section adapter result, which is rebuilt whenever any of them changes. The click, follow,
 * close and tracking callbacks wired into that adapter change the closed-ID lists or delegate to
 * use cases and the action resolver. Refreshing shows a loading flag, cancels any earlier home
 * refresh, and clears the flag through a callback given to the refresh use case.
 */
package unnamed

import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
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
import tv.molotov.component.advertising.AdModel
import tv.molotov.component.advertising.toSectionAdModel
import tv.molotov.component.advertising.toStickyAdModel
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.iap.domain.model.IapResultEntity
import tv.molotov.core.iap.domain.usecase.IapResultFlow
import unnamed.SectionContextEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.core.user.domain.usecase.RefreshUserUseCase
import tv.molotov.core.user.domain.usecase.UserFlow
import tv.molotov.designSystem.toolbar.BadgeUiModel
import tv.molotov.designSystem.toolbar.toBadgeUiModel

class HomeViewModel(
    homeFlow: HomeFlow,
    stickyAdFlow: HomeStickyAdFlow,
    iapResultFlow: IapResultFlow,
    private val refreshHomeUseCase: RefreshHomeUseCase,
    private val refreshUserUseCase: RefreshUserUseCase,
    private val onHomeOnClickUseCase: HomeOnClickUseCase,
    private val onItemLongClickUseCase: DefaultOnItemLongClickUseCase,
    private val toggleFollowUseCase: ToggleFollowUseCase,
    private val closeCardUseCase: CloseCardUseCase,
    private val trackOnDisplayUseCase: TrackOnDisplayUseCase,
    private val trackTooltipUseCase: TrackTooltipUseCase,
    private val actionResolver: ActionResolver,
    userFlow: UserFlow
) : ViewModel() {

    /**
     * Holds the running home refresh so a new refresh can cancel it first, leaving only one at a
     * time.
     */
    private var refreshJob: Job? = null

    val isLoading = MutableLiveData(false)
    /** The loading state under the name that the home's layout binds. */
    val loading: MutableLiveData<Boolean> get() = isLoading
    /**
     * Always replaced with a new list, never changed in place, so the StateFlow emits and the
     * combine in uiState runs again.
     */
    private val cardIds = MutableStateFlow<List<String>>(emptyList())
    /**
     * Follows the same copy-and-replace rule as cardIds, for closed tooltips.
     */
    private val tooltipIds = MutableStateFlow<List<String>>(emptyList())

    // Ticks periodically so the sections are rebuilt with the current time
    private val refreshTicker = tickerFlow(HOME_TIMER_INTERVAL_IN_MS, 0L, Dispatchers.Default)

    /**
     * This one instance is passed to every rebuild in uiState, so each result reuses the same
     * adapter.
     */
    private val contentListAdapter = ContentListAdapter()

    /**
     * Null users are dropped, so the badge only updates once a user is present.
     */
    val badgeUiModel: LiveData<BadgeUiModel> = userFlow.filterNotNull().map { user -> user.userType.toBadgeUiModel() }.asLiveData()

    /**
     * A null sticky ad maps to null, so collectors can tell there is no ad.
     */
    val advertisingState = stickyAdFlow.map { it?.toStickyAdModel() }
    /**
     * There is no replay and room for two buffered events, so tryEmit drops an ad event when the
     * buffer is full, and an event emitted with no collector is lost.
     */
    val adEvents = MutableSharedFlow<AdModel.SectionAdModel>(0, 2)

    /**
     * combine emits only after all four flows have emitted; both ID flows start with an empty
     * list, so the first result waits on the ticker and homeFlow. The ticker's 20 000 ms period
     * rebuilds the sections with a fresh currentTimeMs even when the data is unchanged.
     */
    val uiState: LiveData<SectionAdapterResult> =
        combine(refreshTicker, homeFlow, cardIds, tooltipIds) { _, itemEntity, cardIds, tooltipIds ->
            itemEntity.buildSectionAdapter(
                adapter = contentListAdapter,
                currentTimeMs = System.currentTimeMillis(),
                onClickAction = ::onClick,
                onLongClickAction = ::onLongClick,
                onViewMoreClickAction = ::onViewMoreClick,
                onFollow = ::toggleFollow,
                onCloseCardAction = ::closeCard,
                closedCardsIds = cardIds,
                onCloseTooltipAction = ::closeTooltip,
                closedTooltipsIds = tooltipIds,
                onTrackTooltipDisplayed = ::onTrackTooltipDisplayed,
                onTrackDisplayed = ::onTrackDisplayed,
                onAdLoadRequested = ::onAdLoadRequested
            )
        }.asLiveData()

    init {
        viewModelScope.launch {
            refreshUserUseCase.invoke()
        }

        // A successful in-app purchase forces a home refresh.
        iapResultFlow.onEach {
            if (it is IapResultEntity.Success) {
                refresh(force = true)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * A card with a null id is ignored. A repeated id is appended again, which still gives a new,
     * longer list.
     */
    private fun addToCloseCardList(card: ItemEntity.Card) {
        card.id?.let {
            val cardsList = cardIds.value.toMutableList()
                .apply { add(it) }
            cardIds.value = cardsList
        }
    }

    private fun closeCard(card: ItemEntity.Card) {
        // The use case receives addToCloseCardList as its callback for recording the card as
        // closed.
        closeCardUseCase(card, ::addToCloseCardList)
    }

    private fun onClick(itemEntity: ItemEntity) {
        // Click handling can also close cards through the same callback.
        onHomeOnClickUseCase(viewModelScope, itemEntity, ::addToCloseCardList)
    }

    private fun onLongClick(itemEntity: ItemEntity, sectionContextEntity: SectionContextEntity) {
        onItemLongClickUseCase(viewModelScope, itemEntity, sectionContextEntity)
    }

    private fun onTrackDisplayed(itemEntity: ItemEntity) {
        trackOnDisplayUseCase(viewModelScope, itemEntity)
    }

    private fun onTrackTooltipDisplayed(tooltipEntity: TooltipEntity) {
        trackTooltipUseCase(
            viewModelScope,
            TooltipUiModel(
                imageUrl = tooltipEntity.imageUrl,
                title = tooltipEntity.title,
                description = tooltipEntity.description,
                interactionsEntity = tooltipEntity.interactionsEntity
            )
        )
    }

    private fun onAdLoadRequested(model: ItemEntity.Advertising, container: FrameLayout) {
        // Converts the ad item with the view container that will host it and hands it to adEvents'
        // collectors.
        adEvents.tryEmit(model.toSectionAdModel(container))
    }

    fun refresh(force: Boolean = false) {
        // postValue lets this flag be set from any thread. It is cleared later by
        // resetLoadingState.
        isLoading.postValue(true)
        viewModelScope.launch {
            refreshUserUseCase()
        }
        refreshJob?.cancel()
        // resetLoadingState is given to the use case as the callback that clears the loading flag.
        refreshJob = refreshHomeUseCase(viewModelScope, force, ::resetLoadingState)
    }

    private fun resetLoadingState() {
        isLoading.postValue(false)
    }

    private fun toggleFollow(person: ItemEntity.Person, isFollowed: Boolean) {
        toggleFollowUseCase(viewModelScope, person, isFollowed)
    }

    private fun onViewMoreClick(action: BackendActionEntity) {
        actionResolver.resolveAction(action)
    }

    private fun closeTooltip(tooltipEntity: TooltipEntity) {
        // Tooltips without an action are neither resolved nor recorded as closed.
        tooltipEntity.action?.let {
            actionResolver.resolveAction(it)

            // With a null id the copied list equals the current one, so the StateFlow does not
            // emit and the tooltip stays in uiState.
            val cardsList = tooltipIds.value.toMutableList()
                .apply { tooltipEntity.id?.let { id -> add(id) } }

            tooltipIds.value = cardsList
        }
    }

    companion object {
        private const val HOME_TIMER_INTERVAL_IN_MS = 20 * 1_000L
    }
}

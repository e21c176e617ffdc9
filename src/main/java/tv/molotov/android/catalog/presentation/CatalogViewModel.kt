/*
 * Turns a catalog stream into screen state and sends the screen's item interactions to use cases.
 * catalogFlow feeds two pipelines: uim, which maps the catalog again whenever the refresh ticker
 * or the catalog emits, and scrollToFlow, which pairs it with loadingState to find a starting
 * scroll position. refresh() sets loadingState to true, and the refresh use case's callback sets
 * it back to false, which also re-runs scrollToFlow. The scrollPending flag is shared state:
 * scrollToFlow clears it after the first usable position, so later runs pass false to the position
 * use case. Click, long-click, follow, view-more and ad-load handlers reach the mapper as function
 * references.
 */
package tv.molotov.android.catalog.presentation

import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import tv.molotov.android.catalog.domain.usecase.CatalogFlow
import tv.molotov.android.catalog.domain.usecase.CatalogStickyAdFlow
import tv.molotov.android.catalog.domain.usecase.GetInitialScrollPositionUseCase
import tv.molotov.android.catalog.domain.usecase.RefreshCatalogUseCase
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemClickUseCase
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemLongClickUseCase
import tv.molotov.android.shared.presentation.usecase.ToggleFollowUseCase
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.AdUiMapper
import unnamed.AdUiModel
import unnamed.CatalogUiMapper
import unnamed.SectionContextEntity
import unnamed.Throttler
import unnamed.Tickers
import kotlinx.coroutines.Dispatchers

class CatalogViewModel(
    catalogFlow: CatalogFlow,
    stickyAdFlow: CatalogStickyAdFlow,
    private val refreshCatalogUseCase: RefreshCatalogUseCase,
    private val onItemClickUseCase: DefaultOnItemClickUseCase,
    private val onItemLongClickUseCase: DefaultOnItemLongClickUseCase,
    private val toggleFollowPersonUseCase: ToggleFollowUseCase,
    private val getInitialScrollPositionUseCase: GetInitialScrollPositionUseCase,
    private val actionResolver: ActionResolver,
    private val catalogId: String?
) : ViewModel() {
    companion object

    /**
     * Starts true, so until a refresh callback finishes, scrollToFlow passes isLoading = true to
     * the position use case.
     */
    private val loadingState = MutableStateFlow(true)
    private val isLoading = loadingState.asLiveData()
    private val refreshTrigger = Tickers.tickerFlow(20000L, 0L, Dispatchers.IO)
    private val throttler = Throttler()

    val stickyAdItems =
        stickyAdFlow
            .map { stickyAdEntity -> stickyAdEntity?.let { AdUiMapper.toStickyAd(it) } }

    /**
     * With no replay and an unbounded buffer, tryEmit never suspends. A request is dropped when
     * no collector is subscribed.
     */
    val adLoadRequests = MutableSharedFlow<AdUiModel.LoadRequest>(replay = 0, extraBufferCapacity = Channel.UNLIMITED)
    /**
     * Read by scrollToFlow through isScrollPending and cleared there once a position is found;
     * setScrollPending(true) lets a later emission produce a position again.
     */
    private var scrollPending = true

    val isScrollPending: Boolean
        get() = scrollPending

    // Emits the initial scroll position once the use case resolves one
    val scrollToFlow =
        combine(catalogFlow, loadingState) { catalog, isLoading ->
            val scrollPosition =
                getInitialScrollPositionUseCase(
                    catalog,
                    catalogId,
                    isLoading,
                    isScrollPending
                )

            // A negative result means there is no position yet, and null is dropped by
            // filterNotNull: -1 emits nothing, while 3 clears the pending flag and emits 3.
            if (scrollPosition >= 0) {
                setScrollPending(false)

                return@combine scrollPosition
            }
            null
        }.filterNotNull()

    /**
     * combine emits only after both the ticker and catalogFlow have emitted once. After that, each
     * tick maps the unchanged catalog with a new currentTimeMillis, and each new catalog is mapped
     * at once.
     */
    val uim =
        combine(refreshTrigger, catalogFlow) { _, catalog ->
            CatalogUiMapper.map(
                catalog,
                throttler,
                System.currentTimeMillis(),
                ::onClick,
                ::onLongClick,
                ::toggleFollow,
                ::onViewMore,
                ::onAdLoadRequested
            )
        }.asLiveData()

    fun getIsLoadingLiveData(): LiveData<Boolean> {
        return isLoading
    }

    fun refresh() {
        loadingState.value = true
        // The lambda runs when the use case calls back, and until then the loading LiveData
        // reports true.
        refreshCatalogUseCase(viewModelScope) {
            loadingState.value = false
        }
    }

    fun setScrollPending(value: Boolean) {
        scrollPending = value
    }

    private fun onAdLoadRequested(
        item: ItemEntity.Advertising,
        container: FrameLayout
    ) {
        adLoadRequests.tryEmit(AdUiMapper.toLoadRequest(item, container))
    }

    private fun onClick(item: ItemEntity) {
        // Passing viewModelScope ties any coroutine the use case launches in it to this
        // ViewModel's lifetime.
        onItemClickUseCase(viewModelScope, item)
    }

    private fun onLongClick(
        item: ItemEntity,
        referers: SectionContextEntity
    ) {
        onItemLongClickUseCase(viewModelScope, item, referers)
    }

    private fun onViewMore(action: BackendActionEntity) {
        // View-more actions go straight to the resolver, with no coroutine scope.
        actionResolver.resolveAction(action)
    }

    private fun toggleFollow(
        person: ItemEntity.Person,
        follow: Boolean
    ) {
        toggleFollowPersonUseCase(viewModelScope, person, follow)
    }
}

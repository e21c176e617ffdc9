/*
 * Backs a catalog screen. Whenever the ticker fires or the catalog flow emits, it rebuilds the
 * section list with the current time and one shared adapter, and exposes the result as LiveData. A
 * loading flag is set by refresh and cleared by the refresh use case's callback. That flag feeds
 * both the loading LiveData and the scroll-position logic, which yields an initial position at
 * most once. Callbacks given to buildSectionList send clicks, long clicks, follow toggles,
 * view-more actions and ad load requests to the use cases, the action resolver or the adEvents
 * stream.
 */
package unnamed

import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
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
import tv.molotov.component.advertising.AdModel.SectionAdModel
import tv.molotov.component.advertising.AdModel.StickyAdModel
import tv.molotov.component.advertising.toSectionAdModel
import tv.molotov.component.advertising.toStickyAdModel
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import unnamed.SectionContextEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

class CatalogViewModel(
    catalogFlow: CatalogFlow,
    stickyAdFlow: CatalogStickyAdFlow,
    private val refreshCatalogUseCase: RefreshCatalogUseCase,
    private val onItemClickUseCase: DefaultOnItemClickUseCase,
    private val onItemLongClickUseCase: DefaultOnItemLongClickUseCase,
    private val toggleFollowPersonUseCase: ToggleFollowUseCase,
    private val getInitialScrollPositionUseCase: GetInitialScrollPositionUseCase,
    private val actionResolver: ActionResolver,
    private val sectionSlug: String?
) : ViewModel() {

    /**
     * Starts true, so the screen reports loading until a refresh callback sets it to false.
     */
    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(true)

    val loading: LiveData<Boolean> = loadingState.asLiveData()

    // Periodic signal (every 20 seconds) that rebuilds the UI state.
    private val refreshSignal: Flow<Unit> = createTicker(20_000L, 0L, Dispatchers.IO)
    /**
     * The same adapter instance is passed to every section-list rebuild.
     */
    private val adapter = ContentListAdapter()

    /**
     * A null sticky ad stays null rather than being mapped.
     */
    val adStateFlow: Flow<StickyAdModel?> = stickyAdFlow.map { it?.toStickyAdModel() }
    /**
     * With no replay, an ad request emitted while nothing collects is lost; the unbounded buffer
     * lets tryEmit succeed without suspending.
     */
    val adEvents = MutableSharedFlow<SectionAdModel>(replay = 0, extraBufferCapacity = Channel.UNLIMITED)

    /**
     * Becomes false after the first non-negative position is emitted, and that value is passed to
     * the use case on each later evaluation.
     */
    var shouldScrollToPosition = true
    /**
     * Re-evaluated on every catalog or loading change. A negative position becomes null and is
     * filtered out, so -1 emits nothing while 4 emits 4.
     */
    val scrollPositionFlow: Flow<Int> = catalogFlow.combine(loadingState) { value, isLoading ->
        val pos = getInitialScrollPositionUseCase(value, sectionSlug, isLoading, shouldScrollToPosition)
        if (pos >= 0) {
            shouldScrollToPosition = false
            return@combine pos
        } else null
    }.filterNotNull()

    /**
     * Emits only once both the ticker and the catalog have emitted; a null catalog yields a null
     * state.
     */
    val uiState = refreshSignal.combine(catalogFlow) { _, catalog ->
        catalog?.buildSectionList(
            adapter = adapter,
            currentTimeMs = System.currentTimeMillis(),
            onClickAction = ::onClick,
            onLongClickAction = ::onLongClick,
            onFollow = ::toggleFollow,
            onViewMoreClickAction = ::onViewMore,
            onAdLoadRequested = ::onAdLoadRequested
        )
    }.asLiveData()

    fun refresh() {
        loadingState.value = true
        // The use case runs in viewModelScope, so its work is tied to this ViewModel's lifetime.
        refreshCatalogUseCase(viewModelScope) { loadingState.value = false }
    }

    private fun onClick(item: ItemEntity) {
        onItemClickUseCase(viewModelScope, item)
    }

    private fun onLongClick(item: ItemEntity, sectionContextEntity: SectionContextEntity?) {
        // A long click without a section context is ignored.
        onItemLongClickUseCase(viewModelScope, item, sectionContextEntity ?: return)
    }

    private fun onViewMore(action: BackendActionEntity) {
        actionResolver.resolveAction(action)
    }

    private fun toggleFollow(person: ItemEntity.Person, following: Boolean) {
        toggleFollowPersonUseCase(viewModelScope, person, following)
    }

    private fun onAdLoadRequested(adItem: ItemEntity.Advertising, adContainer: FrameLayout) {
        adEvents.tryEmit(adItem.toSectionAdModel(adContainer))
    }

    companion object
}

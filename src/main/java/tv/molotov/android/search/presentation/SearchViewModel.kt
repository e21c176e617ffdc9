/*
 * Turns search suggestion and search result flows into LiveData UI models for a search screen, and
 * handles the clicks, long presses and follow toggles those models call back into. A query goes
 * through onSearch, which cancels any pending search and waits 300 ms before calling
 * searchUseCase. Results then come back through the injected result flow, which
 * SearchResultStateFlow maps into section state. The loadingState and progressState flags are
 * shared by onSearch, refreshSuggestions and the toolbar callback. Two sticky-ad flows are merged
 * into adFlows, and one-shot reset and click signals go out through shared flows.
 */
package tv.molotov.android.search.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tv.molotov.component.advertising.AdModel
import tv.molotov.component.advertising.toStickyAdModel
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.action.domain.usecase.FollowPersonUseCase
import tv.molotov.core.action.domain.usecase.UnFollowPersonUseCase
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.android.search.domain.usecase.RefreshSuggestionsUseCase
import tv.molotov.android.search.domain.usecase.SearchResultFlow
import tv.molotov.android.search.domain.usecase.SearchResultStickyAdFlow
import tv.molotov.android.search.domain.usecase.SearchSuggestionsFlow
import tv.molotov.android.search.domain.usecase.SearchSuggestionsStickyAdFlow
import tv.molotov.android.search.domain.usecase.SearchUseCase
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemClickUseCase
import unnamed.StickyAdModel
import unnamed.SearchHomeEntity
import unnamed.SearchHomeUiModel
import unnamed.SearchResultModel
import unnamed.SearchToolbarUiModel
import unnamed.SectionContextEntity
import unnamed.SectionListAdapter
import unnamed.SectionsState
import unnamed.buildSearchResults
import unnamed.buildSearchSuggestions

class SearchViewModel(
    searchSuggestionsFlow: SearchSuggestionsFlow,
    searchResultFlow: SearchResultFlow,
    // ads
    searchSuggestionsStickyAdFlow: SearchSuggestionsStickyAdFlow,
    searchResultStickyAdFlow: SearchResultStickyAdFlow,
    // use cases
    private val refreshSuggestionsUseCase: RefreshSuggestionsUseCase,
    private val searchUseCase: SearchUseCase,
    private val followPersonUseCase: FollowPersonUseCase,
    private val unFollowPersonUseCase: UnFollowPersonUseCase,
    private val onItemClickUseCase: DefaultOnItemClickUseCase,
    private val actionResolver: ActionResolver,
) : ViewModel() {

    companion object

    /**
     * Holds the debounced search started by onSearch, which cancels it before starting another, so
     * at most one search launched here is pending.
     */
    private var searchJob: Job? = null

    /**
     * Written by both onSearch and refreshSuggestions, so whichever posts last decides its value
     * when the two overlap.
     */
    val loadingState = MutableLiveData(false)

    sealed class SearchEvent {
        object ResetEvent : SearchEvent()
    }

    /**
     * With one extra buffer slot, tryEmit succeeds without suspending while a collector keeps up.
     * With no subscribers the event is simply dropped, and a second event arriving while the slot
     * is still full makes tryEmit return false.
     */
    private val searchEvents = MutableSharedFlow<SearchEvent>(extraBufferCapacity = 1)
    val searchEventFlow: Flow<SearchEvent> = searchEvents

    private val adManager: SectionListAdapter = SectionListAdapter()

    private val progressState = MutableLiveData(false)
    val inProgress: LiveData<Boolean> = progressState

    /**
     * Equality compares the subclass and the ad, so a SearchResultAd and a SearchSuggestionsAd
     * wrapping the same AdModel are never equal.
     */
    sealed class AdItem(open val ad: AdModel) {

        class SearchResultAd(override val ad: AdModel) : AdItem(ad) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SearchResultAd) return false

                if (ad != other.ad) return false

                return true
            }

            override fun hashCode(): Int {
                return ad.hashCode()
            }

            override fun toString(): String {
                return "SearchResult(ad=$ad)"
            }
        }

        class SearchSuggestionsAd(override val ad: AdModel) : AdItem(ad) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SearchSuggestionsAd) return false

                if (ad != other.ad) return false

                return true
            }

            override fun hashCode(): Int {
                return ad.hashCode()
            }

            override fun toString(): String {
                return "SearchSuggestions(ad=$ad)"
            }
        }
    }

    /**
     * SearchSuggestionsAdFlow reads searchResultStickyAdFlow and emits SearchResultAd items.
     * SearchResultAdFlow below does the same for the suggestions ad flow and emits
     * SearchSuggestionsAd items.
     */
    private val searchResultAdFlow = SearchSuggestionsAdFlow(
        searchResultStickyAdFlow,
    )

    private val searchSuggestionsAdFlow = SearchResultAdFlow(searchSuggestionsStickyAdFlow)

    /**
     * Items from both ad sources arrive interleaved in the order they are produced, and collectors
     * tell them apart by subclass.
     */
    val adFlows: Flow<AdItem> = merge(searchResultAdFlow, searchSuggestionsAdFlow)

    private val clickEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val clickEventFlow: Flow<Unit> = clickEvents


    /**
     * Signals the click to clickEventFlow before handing the item to the shared click use case.
     */
    private fun onClickItem(item: ItemEntity) {
        clickEvents.tryEmit(Unit)
        onItemClickUseCase(viewModelScope, item)
    }

    /**
     * Long presses need a section context, and without one the call does nothing. Programs open a
     * shortcut dialog action, and channels resolve their own long-press actions when they have
     * any. Every other item type is ignored.
     */
    private fun onLongClickItem(item: ItemEntity, sectionContext: SectionContextEntity?) {
        sectionContext ?: return
        when (item) {
            is ItemEntity.Program -> {
                viewModelScope.launch {
                    val action = BackendActionEntity.ShortcutDialog(item, sectionContext)
                    actionResolver.resolveAction(action)
                }
            }
            is ItemEntity.Channel -> {
                viewModelScope.launch {
                    item.interactionsEntity?.onLongPress?.let { actionResolver.resolveActions(it) }
                }
            }
            else -> {
                // ignored
            }
        }
    }

    // region search toolbar
    val searchBarState = inProgress.map { inProgress ->
        SearchToolbarUiModel(
            isSearchInProgress = inProgress,
            onSearch = ::onSearch,
            onSearchInProgress = ::onSearchInProgress,
        )
    }

    /**
     * Uses postValue, so it may be called off the main thread, and searchBarState sees the new
     * value only after the main thread applies it.
     */
    private fun onSearchInProgress(inProgress: Boolean) {
        progressState.postValue(inProgress)
    }

    // endregion

    // region search suggestions
    val suggestionItems = SuggestionsStateFlow(searchSuggestionsFlow, this).asLiveData()

    /**
     * The actions are resolved in a coroutine tied to the view model and are cancelled with it.
     */
    private fun onSuggestionClick(actions: List<BackendActionEntity>) {
        viewModelScope.launch {
            actionResolver.resolveActions(actions)
        }
    }

    /**
     * Cold wrapper: each collection, started by asLiveData while suggestionItems has active
     * observers, collects the upstream again. Each entity is turned into a UI model whose
     * callbacks point back to this view model.
     */
    private class SuggestionsStateFlow(
        private val upstream: Flow<SearchHomeEntity>,
        private val viewModel: SearchViewModel,
    ) : Flow<SearchHomeUiModel> {
        override suspend fun collect(collector: FlowCollector<SearchHomeUiModel>) {
            upstream.map {
                it.buildSearchSuggestions(
                    onClickAction = viewModel::onSuggestionClick,
                    onRefreshSuggestions = viewModel::refreshSuggestions,
                )
            }.collect(collector)
        }
    }
    // endregion

    // region search result
    private val queryText = MutableLiveData("")

    /**
     * The result flow is collected only while resultItems is observed, and searches started by
     * onSearch show up here through that shared upstream.
     */
    val resultItems = SearchResultStateFlow(searchResultFlow, this).asLiveData()

    private class SearchResultStateFlow(
        private val upstream: Flow<SearchResultModel>,
        private val viewModel: SearchViewModel,
    ) : Flow<SectionsState> {
        // A fresh timestamp is taken for every emission, and the shared adManager is passed so
        // result sections and ad placement are built together.
        override suspend fun collect(collector: FlowCollector<SectionsState>) {
            upstream.map {
                buildSearchResults(
                    item = it,
                    sectionListAdapter = viewModel.adManager,
                    timestamp = System.currentTimeMillis(),
                    onClick = viewModel::onClickItem,
                    onLongClick = viewModel::onLongClickItem,
                    onFollowToggle = viewModel::onToggleFollow,
                    onViewMoreClick = viewModel::onViewMoreClick,
                )
            }.collect(collector)
        }
    }

    private fun onViewMoreClick(action: BackendActionEntity){
        viewModelScope.launch {
            actionResolver.resolveAction(action)
        }
    }

    /**
     * A checked toggle follows the person and an unchecked one unfollows, both by the person's id.
     */
    private fun onToggleFollow(item: ItemEntity.Person, checked: Boolean) {
        viewModelScope.launch {
            val id = item.id
            if (!checked) {
                unFollowPersonUseCase(id)
            } else {
                followPersonUseCase(id)
            }
        }
    }
    // endregion

    fun onSearch(query: String) {
        // always kill the current search whenever a new query is asked
        searchJob?.cancel("New query has been requested")
        // A reset is emitted only when the text differs from the stored query, so submitting the
        // same text again keeps the current results.
        if (query != queryText.value) {
            searchEvents.tryEmit(SearchEvent.ResetEvent)
        }
        queryText.postValue(query)
        // A blank query clears both flags and starts no search. Any earlier search was already
        // cancelled above.
        if (query.isBlank()) {
            loadingState.postValue(false)
            progressState.postValue(false)
        } else {
            loadingState.postValue(true)
            progressState.postValue(true)
            // The 300 ms delay works as a debounce. Typing "ab" and then "abc" 100 ms apart
            // cancels the first job during its delay, so searchUseCase runs only for "abc".
            searchJob = viewModelScope.launch {
                delay(300)
                searchUseCase(query)
                // A job cancelled after searchUseCase returned leaves loadingState for the newer
                // search to manage. progressState is not reset here and changes only through
                // onSearch or onSearchInProgress.
                if (isActive) {
                    loadingState.postValue(false)
                }
            }
        }
    }

    /**
     * Not tied to searchJob, so onSearch never cancels it, and it runs alongside any pending
     * search.
     */
    fun refreshSuggestions() {
        viewModelScope.launch {
            loadingState.postValue(true)
            refreshSuggestionsUseCase()
            loadingState.postValue(false)
        }
    }

    /**
     * The first mapNotNull drops null upstream values and ads that toStickyAdModel cannot convert.
     * The second always yields a wrapper, so it drops nothing.
     */
    private class SearchSuggestionsAdFlow(
        private val upstream: Flow<StickyAdModel?>,
    ) : Flow<AdItem.SearchResultAd> {
        override suspend fun collect(collector: FlowCollector<AdItem.SearchResultAd>) {
            upstream
                .mapNotNull { entity -> entity?.toStickyAdModel() }
                .mapNotNull { adModel -> AdItem.SearchResultAd(adModel) }
                .collect(collector)
        }
    }

    /**
     * Follows the same steps as SearchSuggestionsAdFlow, but wraps each ad as a
     * SearchSuggestionsAd.
     */
    private class SearchResultAdFlow(
        private val upstream: Flow<StickyAdModel?>,
    ) : Flow<AdItem.SearchSuggestionsAd> {
        override suspend fun collect(collector: FlowCollector<AdItem.SearchSuggestionsAd>) {
            upstream
                .mapNotNull { entity -> entity?.toStickyAdModel() }
                .mapNotNull { adModel -> AdItem.SearchSuggestionsAd(adModel) }
                .collect(collector)
        }
    }
}

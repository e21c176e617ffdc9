/*
 * Shows a page of tile sections in a grid RecyclerView and fills it from a Retrofit call that each
 * subclass supplies through createCall. Loading starts in setupConfigs (unless isDifferLoad is
 * set) and runs through loadData. From there the request either succeeds, giving onPageResponse
 * and then onStopLoading, or fails, giving onRequestFailure. Each of these moves the progress
 * view, the placeholder and the swipe spinner between the loading, filled, empty and error states.
 * initRecyclerView must run before anything touches adapter, layoutManager or scroller, so
 * onViewCreated calls it before super. Tile push events, scroll state, recording refresh events
 * and ad container callbacks all feed back into the adapter, toolbar or ad requests.
 */
package tv.molotov.android.ui.template

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.google.gson.JsonArray as PayloadArray
import com.google.gson.JsonObject as PayloadObject
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import retrofit2.Call
import tv.molotov.android.R
import tv.molotov.android.component.mobile.adapter.SelectableListener
import tv.molotov.android.component.mobile.listener.DoubleTapListener
import tv.molotov.android.tech.spreading.PersonActionResponseListener
import tv.molotov.android.tech.spreading.ProgramActionResponseListener
import tv.molotov.android.tech.spreading.Refreshable
import tv.molotov.android.ui.SnackbarHolder
import tv.molotov.android.ui.mobile.OnAdContainerListener
import tv.molotov.android.ui.template.item.NavItem
import tv.molotov.android.ui.template.item.SectionNavItemFactory
import tv.molotov.android.ui.template.item.CustomNavItemFactory
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.advertising.AdManager
import tv.molotov.component.advertising.AdModel
import tv.molotov.component.advertising.collectSectionAds
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.action.Action
import tv.molotov.model.business.Tile
import tv.molotov.model.container.TileSection
import tv.molotov.model.handle
import tv.molotov.model.push.TileEvent
import tv.molotov.model.response.BasePageResponse
import tv.molotov.model.response.PersonActionResponse
import tv.molotov.model.response.ProgramActionResponse
import tv.molotov.model.tracking.ApiPageHolder
import unnamed.AbstractTileEventListener
import unnamed.ActionPageState
import unnamed.AnalyticsTracker
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.Logger
import unnamed.EmptyStateView
import unnamed.PlayerPreferences
import unnamed.RecordingActions
import unnamed.RecyclerScroller
import unnamed.TileAdapter
import unnamed.TileItem
import unnamed.TilePushHub
import unnamed.isAliveFragment
import unnamed.setupGridSpans
import unnamed.toAdSizes
import unnamed.updateTimeAwareSections2
import unnamed.updateTimeWithPrivateData2

/**
 * WsResponse is the page body type that createCall returns and onPageResponse receives.
 */
abstract class BaseSectionListFragment<WsResponse : BasePageResponse> :
    BaseTemplateFragment(), ProgramActionResponseListener,
    PersonActionResponseListener, DoubleTapListener, SnackbarHolder,
    Refreshable, OnAdContainerListener {

    private val indexByKey: MutableMap<String, Int> = LinkedHashMap()
    protected val advertisingController: AdManager by inject()
    protected lateinit var adapter: TileAdapter
    /**
     * Posted true when a request is enqueued and false on stop or failure. postValue delivers the
     * value on the main thread later, so readers may briefly see the old value.
     */
    protected val loadingLiveData = MutableLiveData(false)
    protected lateinit var layoutManager: GridLayoutManager
    protected lateinit var recyclerView: RecyclerView
    protected lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Read from the layout in onCreateView and may stay null. selectableListener shows and hides
     * it.
     */
    protected var selectionButton: Button? = null
        private set

    /**
     * Rebuilt on each initRecyclerView, so it always wraps the current adapter and layoutManager.
     */
    private lateinit var scroller: RecyclerScroller
    /**
     * With no replay and an unbounded buffer, tryEmit never suspends. A request emitted while
     * nothing collects is dropped.
     */
    private val adEvents =
        MutableSharedFlow<AdModel.SectionAdModel>(replay = 0, extraBufferCapacity = Channel.UNLIMITED)
    private val appInfos: AppInfos by inject()
    private var response: WsResponse? = null
    private var topHolder: ViewGroup? = null
    private var bottomHolder: ViewGroup? = null
    /**
     * Returned by getTracker. It drops push events for other pages, queues the rest and processes
     * the queue right away.
     */
    private val tileEventListener = object : AbstractTileEventListener() {
        override fun applyEvent(tileEvent: TileEvent) {
            // Uses the lateinit adapter, so events can only be applied after initRecyclerView.
            adapter.updateTiles(tileEvent)
        }

        override fun onTileEventReceived(event: TileEvent) {
            // Compares the event with this page's slug.
            if (TilePushHub.isNotForPage(trackPage.slug, event)) {
                return
            }
            queueEvent(event)
            Logger.log("processPendingEvents() should be called asynchronously")
            processPendingEvents()
        }
    }
    /**
     * Drives the selection button while the adapter is in selectable mode.
     */
    private val selectableListener = object : SelectableListener {
        override fun itemSelected(title: String) {
            selectionButton?.text = title
            selectionButton?.isVisible = true
        }

        override fun switchMode(toSelectableMode: Boolean, title: String, action: Action?) {
            // Without an action the button is left in whatever state it already has.
            if (action == null) {
                return
            }
            if (toSelectableMode.not()) {
                selectionButton?.isVisible = false
                return
            }
            selectionButton?.isVisible = true
            selectionButton?.text = title
            // An empty selection just leaves selection mode and hides the button. Otherwise the
            // remove_record payloads of the selected tiles go into a "payloads" array on the
            // action, the action is handled, and selection mode ends.
            selectionButton?.setOnClickListener { view ->
                val selectedTiles = adapter.selectedItems
                if (selectedTiles.isEmpty()) {
                    adapter.switchSelectedMode(view.context)
                    selectionButton?.visibility = View.GONE
                    return@setOnClickListener
                }

                // Creates the payload object first so that the add under "payloads" has a target.
                if (action.payload == null) {
                    val containerPayload = PayloadObject()
                    action.payload = containerPayload
                }
                val pendingDeleteTiles = PayloadArray()
                selectedTiles.forEach {
                    addRemovePayload(pendingDeleteTiles, adapter.getItem(it))
                }
                action.payload?.add("payloads", pendingDeleteTiles)
                action.handle()

                adapter.switchSelectedMode(view.context)
                selectionButton?.visibility = View.GONE
            }
        }

        private fun addRemovePayload(pendingDeleteTiles: PayloadArray?, item: TileItem?) {
            // Tiles with no remove_record action or no payload are skipped, so the array can be
            // shorter than the selection.
            item?.tile?.actionMap?.get("remove_record")?.payload?.let {
                pendingDeleteTiles?.add(it)
            }
        }
    }
    /**
     * Registered by initRecyclerView. It handles refresh timing, end-of-list tracking and the
     * toolbar subtitle.
     */
    private var scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state schedules a refresh, and every other state cancels it, so a
                // refresh can fire only after scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleRefresh()
                } else {
                    cancelRefresh()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Without valid page arguments, trackPage cannot be used for tracking.
                if (isArgsInvalid) {
                    Logger.log("onScrolled - pageDescriptor not initialized")
                    return
                }

                // Scrolling down and the bottom of the list has been reached
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    AnalyticsTracker.trackScreenScrolled(trackPage)
                }

                // The anchor is recomputed on every scroll callback, so the subtitle follows the
                // visible section.
                val anchorItem = createAnchorProvider()
                if (anchorItem != null) {
                    updateSubtitle(anchorItem)
                }
            }

            // Picks the item whose anchor titles the view. With 20 items and a last fully visible
            // position of 19, the anchor is taken at 19, so the final section's title shows even
            // if it never reaches the top. In any other case the first fully visible position is
            // used. With no fully visible item, a failed lookup or an exception, it returns an
            // anchor with an empty title.
            private fun createAnchorProvider(): NavItem? {
                val emptyAnchor = CustomNavItemFactory.create("")
                val firstVisibleItemPosition =
                    layoutManager.findFirstCompletelyVisibleItemPosition()
                if (firstVisibleItemPosition == RecyclerView.NO_POSITION) return emptyAnchor
                val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                val lastItemPos = layoutManager.itemCount - 1
                val firstAnchorPos = if (lastVisibleItemPosition >= lastItemPos) {
                    lastVisibleItemPosition
                } else {
                    firstVisibleItemPosition
                }

                return try {
                    adapter.getAnchor(firstAnchorPos) ?: run {
                        Logger.log("Null anchor for position: $firstAnchorPos")
                        emptyAnchor
                    }
                } catch (e: Exception) {
                    Logger.logError(
                        e, "Error updating anchor on page: $trackPage" +
                                "\n - firstVisibleItemPos: $firstVisibleItemPosition" +
                                "\n - lastVisibleItemPos: $lastVisibleItemPosition" +
                                "\n - lastItemPos: $lastItemPos"
                    )
                    emptyAnchor
                }
            }
        }

    /**
     * Subclasses may override this to show the anchor elsewhere.
     */
    protected open fun updateSubtitle(anchorItem: NavItem) {
        toolbar?.subtitle = anchorItem.title
    }

    /**
     * Built on each access from the current scroller, which is lateinit and only assigned in
     * initRecyclerView, so any access must come after that.
     */
    private val anchorProvider: SectionNavItemFactory
        get() = SectionNavItemFactory(scroller)

    /**
     * Creates the call loading the page, or null when nothing should be loaded.
     */
    protected abstract fun createCall(context: Context): Call<WsResponse>?

    @LayoutRes
    override fun getLayoutResId(): Int = R.layout.fragment_section_list

    /**
     * Hands the push listener to the base class.
     */
    override fun getTracker() = tileEventListener

    /**
     * When isDifferLoad is set, the first load is left to another trigger.
     */
    override fun setupConfigs() {
        super.setupConfigs()
        if (!isDifferLoad) {
            loadFirstPage()
        }
    }

    /**
     * Loading is flagged after the checks. No request is sent when the fragment is not alive, has
     * no activity, or createCall returns null.
     */
    override fun loadData(reason: RequestReason) {
        if (!isAliveFragment()) {
            return
        }
        val currentActivity = activity ?: return
        // A null call still clears the swipe spinner, which a pull-to-refresh may have started.
        val tempCall = createCall(currentActivity) ?: run {
            stopRefreshing()
            return
        }
        // Sets the loading flag before onStartLoading, so ad collection sees loading start with
        // the request.
        loadingLiveData.postValue(true)
        onStartLoading()
        val tag = TAG
        tempCall.enqueue(object : ApiCallback<WsResponse>(currentActivity, tag) {
            // A null body skips onPageResponse but still runs onStopLoading, which shows the empty
            // placeholder if the adapter holds no items.
            override fun onSuccessful(body: WsResponse?) {
                super.onSuccessful(body)
                if (body != null) {
                    response = body
                    onPageResponse(body, reason)
                }
                onStopLoading()
            }

            override fun onAnyError(apiError: ApiError) {
                super.onAnyError(apiError)
                onRequestFailure()
            }

            // Responses are also skipped once the fragment is no longer alive, so no view work
            // happens after that.
            override fun skipResponse(): Boolean {
                return super.skipResponse() || !isAliveFragment()
            }
        })
    }

    override fun getBottomHolder(): ViewGroup? = bottomHolder

    /**
     * Read again on each initRecyclerView, so a configuration change can bring a different column
     * count.
     */
    protected open fun getColumnCount(): Int = resources.getInteger(R.integer.columnCount)
    /**
     * Falls back to the list itself when the layout has no bottom holder.
     */
    override fun getDefaultHolder(): ViewGroup = getBottomHolder() ?: recyclerView
    override fun getTopHolder(): ViewGroup? = topHolder

    /**
     * Updates the tracked page from the response and attaches it to the adapter. reason is not
     * used here.
     */
    override fun handleTracking(response: ApiPageHolder, reason: RequestReason) {
        trackPage.update(response.apiPage)
        adapter.attachPage(trackPage)
    }

    override fun onLiveTick() {
        recyclerView.updateTimeAwareSections2()
    }

    override fun onLiveUpdate() {
        recyclerView.updateTimeWithPrivateData2()
    }

    /**
     * Subclasses extend this to show the sections. The base version only handles tracking and
     * builds emptyConfig from the response's emptyView. With no emptyView, the previous
     * emptyConfig is kept.
     */
    protected open fun onPageResponse(response: WsResponse, reason: RequestReason) {
        handleTracking(response, reason)
        val activity = activity ?: return
        val emptyView = response.emptyView
        if (emptyView == null) {
            return
        }
        emptyConfig = EmptyStateView.createFromEmptyView(activity, emptyView)
    }

    override fun onAdContainerDisplay(container: FrameLayout, tiles: List<Tile>) {
        // Expects a non-empty list whose first tile has a tag and a format, otherwise this throws.
        // Only the first tile's data goes into the ad request.
        val firstAdTile = tiles.first()
        adEvents.tryEmit(
            AdModel.SectionAdModel(
                firstAdTile.tag!!,
                firstAdTile.format!!,
                toAdSizes(firstAdTile),
                firstAdTile.keysValues,
                firstAdTile.contentUrl,
                container,
                firstAdTile.uniqueId
            )
        )
    }

    /**
     * Rebuilds the layout manager and adapter for the new column count after releasing the old
     * adapter's listeners. It then refreshes because the new adapter starts empty.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adapter.releaseListeners()
        initRecyclerView()
        refresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The recycler view and the swipe layout are required, and the non-null assertions throw
        // if either is missing. The holders and the selection button are optional.
        val createdView = super.onCreateView(inflater, container, savedInstanceState)
        recyclerView = createdView.findViewById<RecyclerView>(R.id.recycler_view)!!
        swipeRefreshLayout = createdView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
        topHolder = createdView.findViewById(R.id.top_holder)
        bottomHolder = createdView.findViewById(R.id.bottom_holder)
        selectionButton = createdView.findViewById(R.id.selection_button)
        recyclerView.setHasFixedSize(true)
        return createdView
    }

    /**
     * Double-tapping scrolls the list back to the top.
     */
    override fun onDoubleTap() {
        scroller.scrollToTop()
    }

    override fun onPersonActionResponse(response: PersonActionResponse, type: Int) {
        // no op
    }

    /**
     * Program action results go to the adapter. Person action results are ignored.
     */
    override fun onProgramActionResponse(response: ProgramActionResponse, type: Int) {
        adapter.onProgramActionResponse(response, type)
    }

    override fun onRefresh() {
        refresh()
    }

    /**
     * Clears the list and shows the error placeholder. It also records the offline time in epoch
     * seconds, but only while the stored value is 0, so the first failure's time is kept across
     * later failures.
     */
    override fun onRequestFailure() {
        super.onRequestFailure()
        // Reset before the alive check, so the loading flag clears even when the fragment is gone.
        loadingLiveData.postValue(false)

        if (!isAliveFragment()) {
            return
        }
        adapter.clear()
        progressView?.visibility = View.GONE
        placeholderLayout?.setup(errorConfig)
        placeholderLayout?.visibility = View.VISIBLE
        stopRefreshing()

        val prefs = PlayerPreferences
        if (prefs.getTimeOffline(requireContext()) == 0) {
            prefs.setTimeOffline(requireContext(), (System.currentTimeMillis() / 1000).toInt())
        }
    }

    override fun onStartLoading() {
        super.onStartLoading()
        // The full progress view appears only for an empty list, so reloading a filled list keeps
        // its tiles visible.
        if (adapter.itemCount == 0) {
            progressView?.visibility = View.VISIBLE
        }
        placeholderLayout?.visibility = View.GONE
    }

    /**
     * Adapter listeners are released on every stop, and onConfigurationChanged releases them too
     * before rebuilding.
     */
    override fun onStop() {
        adapter.releaseListeners()
        super.onStop()
    }

    /**
     * Ends loading: the empty placeholder shows when no items came back, otherwise the placeholder
     * is hidden. The progress view and the swipe spinner are cleared in both cases.
     */
    override fun onStopLoading() {
        super.onStopLoading()
        loadingLiveData.postValue(false)

        if (!isAliveFragment()) {
            return
        }

        if (adapter.itemCount == 0) {
            placeholderLayout?.setup(emptyConfig)
            placeholderLayout?.visibility = View.VISIBLE
        } else {
            placeholderLayout?.visibility = View.GONE
        }
        progressView?.visibility = View.GONE
        stopRefreshing()
    }

    /**
     * The recycler view is set up before super, so base-class setup can use the adapter and
     * scroller. Ad requests and the stream of true loading values are passed to collectSectionAds
     * only on phones. Recording refresh events trigger onRefresh only while the view is at least
     * STARTED.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
        super.onViewCreated(view, savedInstanceState)
        if (HardwareUtils.isPhone(requireContext())) {
            collectSectionAds(
                advertisingController,
                adEvents,
                loadingLiveData.asFlow().filter { it }
            )
        }
        RecordingActions.refreshEvents
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                onRefresh()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Null when the page arguments are not an ActionPageState, which makes restoreScroll do
     * nothing.
     */
    private val pageState: ActionPageState?
        get() = pageArgs as? ActionPageState

    /**
     * A one-shot jump: targetSection is cleared after scrolling, so later calls to showSections do
     * not jump again.
     */
    protected open fun restoreScroll() {
        if (TextUtils.isEmpty(pageState?.targetSection)) {
            return
        }

        scroller.scrollToSection(pageState?.targetSection)
        pageState?.targetSection = null
    }

    /**
     * Replaces all sections. A fresh anchor provider is built from the current scroller, then any
     * pending target section is restored.
     */
    protected fun showSections(sections: List<TileSection>) {
        adapter.clear()
        adapter.setSections(sections, anchorProvider)
        restoreScroll()
    }

    fun stopRefreshing() {
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Without a toolbar, neither navigation nor menu is set up.
     */
    override fun setupToolbar() {
        val currentToolbar = toolbar ?: return
        setupNavigation(currentToolbar)
        setupMenu(currentToolbar)
    }

    /**
     * The adapter and layoutManager must exist before the scroller wraps them. Removing the
     * listener before adding it keeps a single copy across repeated calls, such as after a
     * configuration change.
     */
    private fun initRecyclerView() {
        setupRecyclerView(requireContext())
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.addOnScrollListener(scrollListener)
        scroller = RecyclerScroller(adapter, layoutManager, recyclerView)
        setupSwipeRefresh()
    }

    private fun setupRecyclerView(context: Context) {
        val columnCount = getColumnCount()
        layoutManager = GridLayoutManager(context, columnCount)
        recyclerView.layoutManager = layoutManager
        // A new adapter is created on each call, with this fragment passed in as a listener.
        adapter = TileAdapter(columnCount, selectableListener, this, appInfos)
        // The selection button is hidden whenever the adapter is rebuilt.
        selectionButton?.isVisible = false
        // Span setup needs the new adapter, so it runs after the adapter is created.
        layoutManager.setupGridSpans(adapter, columnCount)
        recyclerView.adapter = adapter
    }

    private fun setupSwipeRefresh() {
        swipeRefreshLayout.setColorSchemeResources(
            R.color.primary_color,
            R.color.secondary_color,
            R.color.third_color,
            R.color.fourth_color
        )
        swipeRefreshLayout.isEnabled = true
        // Pull-to-refresh takes the same path as onRefresh.
        swipeRefreshLayout.setOnRefreshListener { refresh() }
    }

    companion object {
        /**
         * Passed to each ApiCallback as its tag.
         */
        private val TAG = BaseSectionListFragment::class.java.simpleName
    }
}

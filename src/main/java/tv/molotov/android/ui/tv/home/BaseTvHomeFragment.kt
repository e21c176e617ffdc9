/*
 * Shows a TV home page as a grid of tiles, switching between a spinner, the grid and a placeholder
 * for empty or failed loads. onCreateView inflates the subclass layout, builds the grid manager,
 * tile adapter, scroller and item factory, and wraps everything in a FrameLayout that also holds a
 * tagged PlaceholderLayout. onStart registers push listeners and a periodic refresh loop, then
 * starts loading; onStop cancels the stored section call, settles the loading UI and unregisters
 * everything. Subclasses supply the layout and arguments, hand their request to setRequest, and
 * report the outcome through onStopLoading or onRequestFailure.
 */
package tv.molotov.android.ui.tv.home

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.inject
import retrofit2.Call
import tv.molotov.android.R
import tv.molotov.android.component.PlaceholderLayout
import tv.molotov.android.tech.spreading.PersonActionResponseListener
import tv.molotov.android.tech.spreading.ProgramActionResponseListener
import tv.molotov.android.tech.spreading.TileEventListener
import tv.molotov.android.ui.template.RequestReason
import tv.molotov.android.ui.template.item.SectionNavItemFactory
import tv.molotov.androidcore.AppInfos
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.push.TileEvent
import tv.molotov.model.tracking.ApiPageHolder
import tv.molotov.model.tracking.TrackPage
import unnamed.AbstractTileEventListener
import unnamed.EmptyStateView
import unnamed.RecyclerScroller
import unnamed.TileAdapter
import unnamed.TilePushHub
import unnamed.setupGridSpans
import unnamed.updateTimeAwareSections2
import unnamed.updateTimeWithPrivateData2

@Suppress("TooManyFunctions")
abstract class BaseTvHomeFragment : Fragment() {

    private var gridView: VerticalGridView? = null
    private var adapter: TileAdapter? = null
    private var layoutManager: GridLayoutManager? = null
    private var templateAdapter: SectionNavItemFactory? = null
    private var gridHelper: RecyclerScroller? = null
    private var sectionCall: Call<SectionMapResponse>? = null
    private var handler: Handler? = null
    private var refreshRunnable: Runnable? = null
    private var loadingView: View? = null
    private var placeholderLayout: PlaceholderLayout? = null
    private var emptyState: EmptyStateView? = null
    private var loadingState: EmptyStateView? = null
    /**
     * Built at construction; onDestroyView nulls it and the next onCreateView builds a new one, so
     * a recreated view gets a working receiver.
     */
    private var tileEventReceiver: AbstractTileEventListener? = createTileEventReceiver()

    private fun createTileEventReceiver(): AbstractTileEventListener =
        @Suppress("unused")
        object : AbstractTileEventListener() {
            override fun onTileEvent(tileEvent: TileEvent) {
                // Does nothing while the adapter is null, that is, before the view exists or after
                // it is destroyed.
                gridAdapter?.updateTiles(tileEvent)
            }

            @Suppress("ComplexCondition")
            override fun onTileEventReceived(tileEvent: TileEvent) {
                // Ignore events that do not concern the current page
                if (TilePushHub.isNotForPage(trackPage.slug, tileEvent)) {
                    return
                }
                queueEvent(tileEvent)
            }
        }
    /**
     * Used as both the top and bottom offset of every grid item by the decoration added in
     * onCreateView.
     */
    open val itemSpacing: Int
        get() = resources.getDimensionPixelSize(R.dimen.carousel_horizontal_spacing)

    abstract fun getLayoutId(): Int
    abstract fun readArguments(arguments: Bundle?)

    val verticalGridView: VerticalGridView?
        get() = gridView

    protected val trackPage: TrackPage = TrackPage.unset()

    private val appInfos: AppInfos by inject()

    /**
     * Updating the shared trackPage also changes the slug the tile event filter matches against.
     */
    fun handleTracking(response: ApiPageHolder, reason: RequestReason) {
        trackPage.update(response.apiPage)
        adapter?.attachPage(trackPage)
    }

    private fun release() {
        // Callbacks must be removed before the fields are nulled; removeRefreshCallbacks does
        // nothing once either is null, which would leave the runnable posted.
        removeRefreshCallbacks()
        handler = null
        refreshRunnable = null
    }

    private fun postRefresh() {
        if (refreshRunnable != null && handler != null) {
            // The first refresh runs one second after registration; later runs are rescheduled by
            // the runnable itself at the live refresh interval.
            handler!!.postDelayed(refreshRunnable!!, 1000)
        }
    }

    private fun removeRefreshCallbacks() {
        if (refreshRunnable != null && handler != null) {
            handler!!.removeCallbacks(refreshRunnable!!)
        }
    }

    /**
     * Only builds the runnable and a Handler on the calling thread's looper; postRefresh must run
     * afterwards to actually schedule it.
     */
    private fun startRefreshLoop() {
        if (handler == null) {
            handler = Handler()
        }
        refreshRunnable =
            object : Runnable {
                override fun run() {
                    // Each tick updates time-aware sections, then private-data timing, then tells
                    // the receiver about the live refresh; both grid calls do nothing if the grid
                    // is gone.
                    disableGridUpdates()
                    enableGridUpdates()
                    tileEventReceiver?.onLiveRefresh()
                    handler?.postDelayed(
                        this,
                        TilePushHub.LIVE_REFRESH_INTERVAL_MS.toLong()
                    )
                }
            }
    }

    @Suppress("ComplexCondition")
    private fun registerListeners() {
        // Must precede postRefresh, which needs refreshRunnable and handler to be set.
        startRefreshLoop()
        val context = context
        // Without a context no push listeners are added, but the refresh loop is still posted.
        if (context != null) {
            TilePushHub.addTileListener(
                tileEventReceiver,
                context,
                appInfos,
            )
            // Subclasses opt into extra push callbacks by implementing these interfaces;
            // unregisterListeners mirrors each check.
            if (this is TileEventListener) {
                TilePushHub.addTileListener(this as TileEventListener, context, appInfos)
            }
            if (this is ProgramActionResponseListener) {
                @Suppress("UnsafeCallOnNullableType")
                TilePushHub.addProgramListener(this as ProgramActionResponseListener, context, appInfos)
            }
            if (this is PersonActionResponseListener) {
                @Suppress("UnsafeCallOnNullableType")
                TilePushHub.addPersonListener(this as PersonActionResponseListener, context, appInfos)
            }
        }
        postRefresh()
    }

    private fun unregisterListeners() {
        // Stops the refresh loop before detaching listeners.
        release()
        TilePushHub.removeTileListener(tileEventReceiver)
        if (this is TileEventListener) {
            TilePushHub.removeTileListener(this as TileEventListener)
        }
        if (this is ProgramActionResponseListener) {
            TilePushHub.removeProgramListener(this as ProgramActionResponseListener)
        }
        if (this is PersonActionResponseListener) {
            TilePushHub.removePersonListener(this as PersonActionResponseListener)
        }
    }

    private fun disableGridUpdates() {
        gridView?.updateTimeAwareSections2()
    }

    private fun enableGridUpdates() {

        gridView?.updateTimeWithPrivateData2()
    }

    /**
     * Storing the call lets onStop cancel it; a subclass that does not call this leaves its
     * request running after stop.
     */
    protected fun setRequest(request: Call<SectionMapResponse>?) {
        sectionCall = request
    }

    /**
     * Drives the layout manager, the adapter and the span setup, so all three agree on the column
     * count.
     */
    open fun getColumnCount(): Int = 6

    protected fun setEmptyState(response: SectionMapResponse, activity: FragmentActivity) {
        // Replaces the default title-only empty state; it appears on the next onStopLoading that
        // finds the adapter empty.
        emptyState = EmptyStateView.createFromEmptyView(activity, response.emptyView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        emptyState = EmptyStateView.createWithTitle(resources)
        loadingState =
            EmptyStateView.createWithAction(requireContext()) {
                startLoadingContent()
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        loadingView = view.findViewById(R.id.progressBar)
        // Runs before getColumnCount is first called below, so an override can depend on the
        // arguments.
        readArguments(arguments)
        tileEventReceiver = tileEventReceiver ?: createTileEventReceiver()
        gridView = view.findViewById(R.id.listGrid)
        layoutManager = GridLayoutManager(context, getColumnCount())
        adapter = TileAdapter(getColumnCount(), null, null, appInfos)
        layoutManager?.setupGridSpans(adapter, getColumnCount())
        // The layout must contain listGrid; the non-null assertions throw otherwise.
        gridHelper =
            RecyclerScroller(
                adapter!!,
                layoutManager!!,
                gridView!!,
            )
        templateAdapter =
            SectionNavItemFactory(
                gridHelper,
            )
        gridView?.adapter = adapter
        val itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.bottom = itemSpacing
                outRect.top = itemSpacing
            }
        }
        gridView?.addItemDecoration(itemDecoration)
        // Requires a non-null container; the assertion throws when the fragment is inflated
        // without a parent.
        val placeholderParent: ViewGroup = FrameLayout(container?.context!!)
        placeholderParent.addView(view)
        ensurePlaceholder(placeholderParent)
        return placeholderParent
    }

    /**
     * Finds an existing PlaceholderLayout by its class-name tag, or adds a centered one, so
     * repeated calls do not stack placeholders; with no activity, placeholderLayout stays null.
     */
    private fun ensurePlaceholder(placeholderParent: ViewGroup?) {
        val activity = activity ?: return
        val placeholderClass = PlaceholderLayout::class.java
        val name = placeholderClass.simpleName
        val layout =
            ((placeholderParent as? ViewGroup)?.findViewWithTag<PlaceholderLayout?>(name))
                ?.also { placeholderLayout = it }
        if (layout == null) {
            placeholderLayout =
                PlaceholderLayout(activity)
                    .apply {
                        gravity = Gravity.CENTER
                    }
            placeholderLayout?.tag = name
            placeholderParent?.addView(placeholderLayout)
        }
    }

    override fun onDestroyView() {
        // Drops every view-bound reference; getters return null until the next onCreateView.
        loadingState = null
        emptyState = null
        placeholderLayout = null
        loadingView = null
        tileEventReceiver = null
        refreshRunnable = null
        handler = null
        sectionCall = null
        gridHelper = null
        templateAdapter = null
        layoutManager = null
        adapter = null
        gridView = null
        super.onDestroyView()
    }

    protected fun onRequestFailure() {
        // onStopLoading may first set the empty state; the retry state set next overrides it, and
        // the grid stays hidden if nothing is loaded.
        onStopLoading()
        sectionCall = null
        if (placeholderLayout != null && loadingState != null) {
            placeholderLayout!!.setup(loadingState!!)
        }
        if (placeholderLayout != null) {
            placeholderLayout!!.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        // Listeners and the refresh loop are in place before content loading begins.
        registerListeners()
        startLoadingContent()
    }

    protected open fun startLoadingContent() {
        onStartLoading()
    }

    protected fun onStartLoading() {
        // The spinner appears only when the grid is empty, so reloading over existing tiles keeps
        // them visible.
        if (adapter != null && adapter!!.itemCount == 0) {
            if (placeholderLayout != null) {
                placeholderLayout!!.visibility = View.GONE
            }
            if (loadingView != null) {
                loadingView!!.visibility = View.VISIBLE
            }
        }
    }

    override fun onStop() {
        if (sectionCall != null) {
            // Cancelling here keeps a late response from touching a stopped fragment; listeners
            // are removed after super.onStop.
            sectionCall!!.cancel()
        }
        sectionCall = null
        onStopLoading()
        super.onStop()
        unregisterListeners()
    }

    protected fun onStopLoading() {
        sectionCall = null
        if (loadingView != null) {
            loadingView!!.visibility = View.GONE
        }
        // With 0 items the placeholder shows the empty state and the grid is hidden; with 5 items
        // the placeholder is hidden and the grid shown; a null adapter takes the second branch.
        if (adapter != null && adapter!!.itemCount == 0) {
            if (emptyState != null && placeholderLayout != null) {
                placeholderLayout!!.setup(emptyState!!)
            }
            if (placeholderLayout != null) {
                placeholderLayout!!.visibility = View.VISIBLE
            }
            if (gridView != null) {
                gridView!!.visibility = View.GONE
            }
        } else {
            if (placeholderLayout != null) {
                placeholderLayout!!.visibility = View.GONE
            }
            if (gridView != null) {
                gridView!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Read-only views of the view-bound fields for subclasses; each is null before onCreateView
     * and after onDestroyView.
     */
    protected val gridAdapter: TileAdapter?
        get() = adapter

    protected val itemFactory: SectionNavItemFactory?
        get() = templateAdapter

    protected val currentRequest: Call<SectionMapResponse>?
        get() = sectionCall

    protected val gridLayoutManager: GridLayoutManager?
        get() = layoutManager

    companion object {
        private val TAG: String = BaseTvHomeFragment::class.java.getName()
    }
}

/*
 * Provides an abstract fragment that shows tiles in a grid RecyclerView, wrapped in a FrameLayout
 * together with a placeholder that covers the grid when it is empty or a load failed. Subclasses
 * supply the layout and argument handling, override reload to fetch data into request, and report
 * back through onStopLoading, onRequestFailure, setupEmptyPlaceholder and handleTracking. Between
 * onStart and onStop the fragment registers a queued tile event listener, and itself for each
 * listener interface it implements, with SpreadingManager. It also runs a repeating Handler task
 * that flushes the queued tile events into the adapter. The adapter, layout manager, SectionHelper
 * and TemplateItemAdapter are created together for each view and dropped together in
 * onDestroyView.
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
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import retrofit2.Call
import tv.molotov.android.R
import tv.molotov.android.component.PlaceHolderConfig
import tv.molotov.android.component.PlaceholderLayout
import tv.molotov.android.tech.spreading.PersonActionResponseListener
import tv.molotov.android.tech.spreading.ProgramActionResponseListener
import tv.molotov.android.tech.spreading.TileEventListener
import tv.molotov.android.ui.template.RequestReason
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.push.TileEvent
import tv.molotov.model.tracking.ApiPageHolder
import tv.molotov.model.tracking.TrackPage
import unnamed.ActivityUtils
import com.bumptech.glide.Glide
import unnamed.QueuedTileEventListener
import unnamed.RecyclerViewHelper
import unnamed.SectionHelper
import unnamed.SpreadingManager
import unnamed.TileGridAdapter

abstract class BaseCustomFragment : Fragment() {

    /**
     * Readable from outside, but assigned only here: set in onCreateView and cleared in
     * onDestroyView.
     */
    var recyclerView: RecyclerView? = null
        private set
    protected var adapter: TileGridAdapter? = null
        private set
    private var layoutManager: GridLayoutManager? = null
    protected var templateAdapter: tv.molotov.android.ui.template.item.TemplateItemAdapter? = null
        private set
    private var sectionHelper: SectionHelper? = null

    /**
     * Cancelled in onStop and set to null by onStopLoading, onRequestFailure, onStop and
     * onDestroyView.
     */
    protected var request: Call<SectionMapResponse>? = null

    private var handler: Handler? = null
    private var refreshTask: Runnable? = null
    /**
     * Events whose page does not match trackPage.slug are dropped by
     * SpreadingManager.shouldSkipEvent. The others are queued rather than applied at once, and the
     * refresh task calls flush on each run so the queued events reach adapter.updateTile.
     */
    private var tileEventListener: QueuedTileEventListener? = object : QueuedTileEventListener() {
        override fun applyEvent(event: TileEvent) {
            adapter?.updateTile(event)
        }

        override fun onTileEventReceived(event: TileEvent) {
            if (SpreadingManager.shouldSkipEvent(trackPage.slug, event)) {
                return
            }

            queueEvent(event)
        }
    }

    /**
     * Default for getColumnCount; subclasses can override that method rather than this value.
     */
    private val columnCount = 6

    @LayoutRes
    abstract fun getLayoutResId(): Int

    abstract fun handleArguments(args: Bundle?)

    private var emptyView: View? = null
    private var placeholderLayout: PlaceholderLayout? = null

    private var placeholderConfig: PlaceHolderConfig? = null
    private var errorConfig: PlaceHolderConfig? = null

    /**
     * Starts unset and is filled by handleTracking; its slug decides which tile events the
     * listener keeps.
     */
    protected val trackPage = TrackPage.unset()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Default placeholder content, which setupEmptyPlaceholder can replace with one built from
        // a response.
        placeholderConfig = PlaceHolderConfig.fromResources(resources)
        // The error placeholder's retry action calls reload, so retrying goes through the same
        // path as onStart.
        errorConfig = PlaceHolderConfig.connectionError(requireContext()) {
            reload()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutResId(), container, false)

        emptyView = view.findViewById(R.id.loading_view)
        // Runs before getColumnCount is first called below, so a subclass can base its column
        // count on the arguments.
        handleArguments(arguments)

        recyclerView = view.findViewById(R.id.recycler_view)
        // The same column count must reach the layout manager, the adapter and the span lookup, or
        // spans and rows would disagree.
        layoutManager = GridLayoutManager(context, getColumnCount())
        adapter = TileGridAdapter(getColumnCount())

        layoutManager?.let {
            RecyclerViewHelper.setSpanSizeLookup(it, adapter, getColumnCount())
        }
        recyclerView?.layoutManager = layoutManager
        // SectionHelper and TemplateItemAdapter share this view's adapter, layout manager and
        // RecyclerView, so they must be rebuilt with each new view.
        sectionHelper = SectionHelper(adapter, layoutManager, recyclerView)
        templateAdapter = tv.molotov.android.ui.template.item.TemplateItemAdapter(sectionHelper)
        recyclerView?.adapter = adapter

        // Every item gets itemSpacing above and below it, so adjacent rows are separated by twice
        // the spacing; for example, 8 px gives a 16 px gap.
        val itemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.bottom = itemSpacing
                outRect.top = itemSpacing
            }
        }
        recyclerView?.addItemDecoration(itemDecoration)

        // The container must be non-null here, because its context builds the wrapper.
        val frameLayout = FrameLayout(container!!.context)
        frameLayout.addView(view)

        // The placeholder is added after the content view, so the FrameLayout draws it on top.
        addPlaceholder(frameLayout)

        return frameLayout
    }

    /**
     * Drops every view-bound object so none of them outlives the view; a new set is built by the
     * next onCreateView.
     */
    override fun onDestroyView() {
        placeholderLayout = null
        emptyView = null

        refreshTask = null
        handler = null

        request = null
        sectionHelper = null
        templateAdapter = null
        layoutManager = null
        adapter = null
        recyclerView = null

        super.onDestroyView()
    }

    override fun onDestroy() {
        errorConfig = null
        placeholderConfig = null
        tileEventListener = null

        super.onDestroy()
    }

    /**
     * Each start registers listeners and starts the refresh loop before reloading, so data is
     * requested again every time the fragment becomes visible.
     */
    override fun onStart() {
        super.onStart()
        registerListeners()
        reload()
    }

    /**
     * Cancels any pending call and hides the loader first, pauses Glide only when the activity is
     * still alive, and unregisters listeners last.
     */
    override fun onStop() {
        request?.cancel()
        request = null
        onStopLoading()

        val currentActivity = activity
        if (ActivityUtils.isAlive(currentActivity)) {
            Glide.with(currentActivity).pauseRequests()
        }
        super.onStop()

        unregisterListeners()
    }

    protected open fun reload() {
        onStartLoading()
    }

    /**
     * Only stores the config; it becomes visible at the next onStopLoading that finds the adapter
     * empty.
     */
    protected fun setupEmptyPlaceholder(response: SectionMapResponse, activity: FragmentActivity) {
        placeholderConfig = PlaceHolderConfig.fromEmptyView(activity, response.emptyView)
    }

    /**
     * onStopLoading runs first, then the error config replaces whatever it set up, and the
     * placeholder is made visible even when the adapter already has items.
     */
    protected fun onRequestFailure() {
        onStopLoading()
        request = null

        errorConfig?.let { placeholderLayout?.setup(it) }
        placeholderLayout?.visibility = View.VISIBLE
    }

    protected fun onStartLoading() {
        // Only show the loader when an adapter exists and has nothing to display yet
        if (adapter?.itemCount == 0) {
            placeholderLayout?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        }
    }

    /**
     * With no adapter, the null itemCount is not equal to 0, so the else branch hides the
     * placeholder and shows the RecyclerView.
     */
    protected fun onStopLoading() {
        request = null

        emptyView?.visibility = View.GONE

        if (adapter?.itemCount == 0) {
            placeholderConfig?.let { placeholderLayout?.setup(it) }
            placeholderLayout?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
        } else {
            placeholderLayout?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        }
    }

    open val itemSpacing: Int
        get() = resources.getDimensionPixelSize(R.dimen.tile_spacing)

    open fun getColumnCount(): Int {
        return columnCount
    }

    /**
     * Updates the shared trackPage in place and hands it to the adapter; the reason argument is
     * not read.
     */
    fun handleTracking(response: ApiPageHolder, reason: RequestReason) {
        trackPage.update(response.apiPage)
        adapter?.setTrackPage(trackPage)
    }

    /**
     * Does nothing unless createRefreshTask has already built both the handler and the task.
     */
    private fun startRefresh() {
        // The first refresh runs one second after start, then every live refresh interval
        refreshTask?.let {
            handler?.postDelayed(it, 1000L)
        }
    }

    private fun stopRefresh() {
        refreshTask?.let {
            handler?.removeCallbacks(it)
        }
    }

    private fun pauseRecyclerView() {
        recyclerView?.let { RecyclerViewHelper.pause(it) }
    }

    private fun resumeRecyclerView() {
        recyclerView?.let { RecyclerViewHelper.resume(it) }
    }

    /**
     * The refresh task is created before startRefresh so that there is something to post.
     */
    private fun registerListeners() {
        createRefreshTask()

        SpreadingManager.registerTileEventListener(tileEventListener)
        if (this is TileEventListener) {
            SpreadingManager.registerTileEventListener(this)
        }
        if (this is ProgramActionResponseListener) {
            SpreadingManager.registerProgramActionListener(this)
        }
        if (this is PersonActionResponseListener) {
            SpreadingManager.registerPersonActionListener(this)
        }

        startRefresh()
    }

    /**
     * Mirrors registerListeners, so each listener registered in onStart is removed in onStop.
     */
    private fun unregisterListeners() {
        clearRefreshTask()

        SpreadingManager.unregisterTileEventListener(tileEventListener)
        if (this is TileEventListener) {
            SpreadingManager.unregisterTileEventListener(this)
        }
        if (this is ProgramActionResponseListener) {
            SpreadingManager.unregisterProgramActionListener(this)
        }
        if (this is PersonActionResponseListener) {
            SpreadingManager.unregisterPersonActionListener(this)
        }
    }

    /**
     * The no-argument Handler binds to the looper of the calling thread, which is the main thread
     * in onStart. Each run pauses and resumes the RecyclerView, flushes the queued tile events,
     * and then re-posts itself after LIVE_REFRESH_INTERVAL_MS.
     */
    private fun createRefreshTask() {
        if(handler == null)
            handler = Handler()

        refreshTask = object: Runnable {
            override fun run() {
                pauseRecyclerView()
                resumeRecyclerView()
                tileEventListener?.flush()
                handler?.postDelayed(this, SpreadingManager.LIVE_REFRESH_INTERVAL_MS.toLong())
            }
        }
    }

    /**
     * stopRefresh must run before the handler is nulled, because afterwards removeCallbacks could
     * not reach the pending runnable.
     */
    private fun clearRefreshTask() {
        stopRefresh()

        handler = null
        refreshTask = null
    }

    /**
     * Adds no placeholder when the fragment has no activity. Otherwise it reuses a
     * PlaceholderLayout already tagged with the class's simple name inside the group, or creates a
     * centred one and adds it.
     */
    private fun addPlaceholder(viewGroup: ViewGroup) {
        val context = activity ?: return
        val key = PlaceholderLayout::class.java.simpleName

        var placeholder = viewGroup.findViewWithTag<PlaceholderLayout>(key)
        if (placeholder == null) {
            placeholder = PlaceholderLayout(context)
            placeholderLayout = placeholder
            placeholder.gravity = Gravity.CENTER
            placeholder.tag = key
            viewGroup.addView(placeholderLayout)
        } else {
            placeholderLayout = placeholder
        }
    }

    companion object

}

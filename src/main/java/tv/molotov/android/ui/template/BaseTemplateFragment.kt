/*
 * Base screen for template pages: it reads the page arguments in onCreate, inflates the subclass
 * layout with its toolbar, progress view and placeholder, and builds the toolbar and the empty and
 * error configs in onViewCreated. Loading goes through loadFirstPage or refresh to the subclass's
 * loadData. The RequestLifecycle callbacks move requestState between PENDING, SUCCESS and FAILED,
 * and onDestroyView resets it to NONE. Between onStart and onStop the fragment and its tracker are
 * registered with TilePushHub. A live-refresh loop on a Handler is posted on resume and removed on
 * pause.
 */
package tv.molotov.android.ui.template

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import org.koin.android.ext.android.get
import tv.molotov.android.App
import tv.molotov.android.component.PlaceholderLayout
import tv.molotov.android.branoren.core.binding.RequestLifecycle
import tv.molotov.android.tech.spreading.PersonActionResponseListener
import tv.molotov.android.tech.spreading.ProgramActionResponseListener
import tv.molotov.android.tech.spreading.TileEventListener
import tv.molotov.android.tech.tracking.TrackingAware
import tv.molotov.android.ws.RequestState
import tv.molotov.androidcore.AppInfos
import tv.molotov.model.tracking.TrackPage
import unnamed.AbstractTileEventListener
import unnamed.BaseToolbarFragment
import unnamed.BundleUtils
import unnamed.EmptyStateView
import unnamed.Logger
import unnamed.PageDescriptor
import unnamed.PageDescriptorExtras
import unnamed.R
import unnamed.TilePushHub

abstract class BaseTemplateFragment : BaseToolbarFragment(), RequestLifecycle, TrackingAware {

    companion object {
        private val TAG = BaseTemplateFragment::class.java.simpleName
    }

    protected abstract fun getLayoutResId(): Int

    // MUST be initialized in onCreate(Bundle savedInstanceState)
    protected var pageArgs: PageDescriptor? = null
        /**
         * Stays null when the arguments are null.
         */
        private set

    /**
     * Set when parseArguments fails; onViewCreated then skips setupConfigs, so emptyConfig and
     * errorConfig are never assigned.
     */
    protected var isArgsInvalid: Boolean = false
        private set

    /**
     * Resolved through Koin on first use, which is the first registerTrackers call in onStart.
     */
    private val appInfos: AppInfos by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AppInfos>()
    }

    protected var progressView: View? = null
        private set

    /**
     * Empty state or error state.
     */
    protected var placeholderLayout: PlaceholderLayout? = null
    /**
     * Both are assigned only in setupConfigs; reading them before onViewCreated, or when
     * isArgsInvalid is true, throws UninitializedPropertyAccessException.
     */
    protected lateinit var emptyConfig: EmptyStateView
    protected lateinit var errorConfig: EmptyStateView

    /** Minimum delay between two refresh calls when resuming. */
    private val minTimeBetweenRefresh = 1000L * 60 * 30

    /**
     * Zero until the first onStop, and onStart reads zero as never stopped. Later, a gap above
     * 1000*60*30 = 1,800,000 ms (30 minutes) triggers refresh().
     */
    private var lastStopTimeMs: Long = 0

    /**
     * Read from "differ_load"; loadFirstPage clears it and removes the key from the arguments, so
     * a later recreation from the same arguments loads at once.
     */
    protected var isDifferLoad: Boolean = false
        private set

    /**
     * Defaults to shown; only a present "show_toolbar" key changes it.
     */
    private var isShowToolbar: Boolean = true

    /**
     * Created in createRefreshTask and cleared in releaseRefreshTask, so it exists only between
     * onStart and onStop.
     */
    private var handler: Handler? = null
    private var refreshRunnable: Runnable? = null
    protected open fun getTracker(): AbstractTileEventListener? = null

    /**
     * NONE at creation and after onDestroyView, PENDING while loading, then SUCCESS or FAILED.
     */
    protected var requestState: RequestState = RequestState.NONE
        private set

    protected val trackPage: TrackPage = TrackPage.unset()

    open fun getTitle(): String? = ""

    //----------------------------------------------------------------------------------------------
    // Initialization
    //----------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Starting at NONE lets the first loadFirstPage call go through its state check.
        requestState = RequestState.NONE

        val args = arguments
        // On failure, a back press is sent to the activity but creation continues; isArgsInvalid
        // keeps onViewCreated from building the configs.
        if (!parseArguments(args)) {
            activity?.onBackPressed()
            isArgsInvalid = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(getLayoutResId(), container, false)

        // Nullable cast: a layout without a toolbar view gets a null toolbar instead of a crash.
        setToolbar(rootView.findViewById(R.id.toolbar) as Toolbar?)
        // Progress layout ready
        progressView = rootView.findViewById(android.R.id.progress)
        // May be null when the layout has no errorLayout, so every use goes through ?.
        placeholderLayout = rootView.findViewById(R.id.errorLayout)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isArgsInvalid) {
            Logger.log("onViewCreated - pageDescriptor not initialized")
            return
        }
        setupConfigs()
    }

    /**
     * @return `true` if the parsing is ok, `false` if an error occurred
     */
    open fun parseArguments(args: Bundle?): Boolean {
        if (args == null) {
            isDifferLoad = false
            Logger.log("Arguments are null")
            return false
        }

        // The navigators hand a page on as a descriptor, a screen's own pages as a page state.
        pageArgs = BundleUtils.getPageState(args, App.getAppCache())
            ?: PageDescriptorExtras.fromBundle(args, App.getAppCache())

        if (args.containsKey("show_toolbar")) {
            isShowToolbar = args.getBoolean("show_toolbar")
        }
        // Reset before reading so that a missing key means load now, even if an earlier parse had
        // set it.
        isDifferLoad = false
        if (args.containsKey("differ_load")) {
            isDifferLoad = args.getBoolean("differ_load")
        }

        return true
    }

    open fun setupConfigs() {
        // applyResources runs first, then the error config, then the empty config. Subclasses that
        // override this call super before building their own views.
        applyResources(resources)
        createErrorConfig()
        createEmptyConfig()
    }

    /**
     * Front call to load data.
     */
    open fun loadFirstPage(): RequestState {
        arguments?.remove("differ_load")
        isDifferLoad = false

        // A detached fragment returns its current state and starts nothing.
        if (!isAdded) {
            return requestState
        }

        // Loads only when no request is pending and none has succeeded. After onRequestFailure
        // sets FAILED, a second call loads again; after SUCCESS it does nothing.
        if (RequestState.PENDING != requestState && RequestState.SUCCESS != requestState) {
            // Start loading
            loadData(RequestReason.FIRST_LOAD)
        }

        return requestState
    }

    open fun refresh() {
        // Unlike loadFirstPage, this reloads after SUCCESS too; only a pending request blocks it.
        if (RequestState.PENDING != requestState) {
            loadData(RequestReason.REFRESH)
        }
    }

    protected abstract fun loadData(reason: RequestReason)

    /**
     * Create empty state configuration.
     */
    open fun createEmptyConfig() {
        emptyConfig = EmptyStateView.createWithTitle(resources)
    }

    open fun createErrorConfig() {
        // The error view's action calls loadData directly with RELOAD and skips the state checks
        // in loadFirstPage and refresh.
        errorConfig = EmptyStateView.createWithAction(requireContext()) { loadData(RequestReason.RELOAD) }
    }

    //----------------------------------------------------------------------------------------------
    // Layout
    //----------------------------------------------------------------------------------------------

    protected open fun applyResources(res: Resources) {
        setupToolbar()

        // Display toolbar if requested
        getToolbarView()?.visibility = if (isShowToolbar) View.VISIBLE else View.GONE
    }

    //----------------------------------------------------------------------------------------------
    // Data refresh
    //----------------------------------------------------------------------------------------------

    private fun createRefreshTask() {
        // The handler is kept if one exists, but the runnable is replaced on each call.
        if (handler == null) {
            handler = Handler()
        }

        // The runnable reposts itself after each tick. The first run comes 1000 ms after
        // scheduleRefresh, later runs every LIVE_REFRESH_INTERVAL_MS, until removeCallbacks.
        refreshRunnable = object : Runnable {
            override fun run() {
                // Live update
                onLiveTick()
                onLiveUpdate()
                getTracker()?.onLiveRefresh()
                handler?.postDelayed(this, TilePushHub.LIVE_REFRESH_INTERVAL_MS.toLong())
            }
        }
    }

    /**
     * Refresh tick, called periodically while the refresh task is scheduled.
     */
    protected abstract fun onLiveTick()

    /**
     * Live update, called right after each refresh tick.
     */
    protected abstract fun onLiveUpdate()

    protected fun scheduleRefresh() {
        // Does nothing while the handler or runnable is null. onStart creates both before
        // onResume, so resuming finds them.
        handler?.apply { refreshRunnable?.let { postDelayed(it, 1000L) } }
    }

    protected fun cancelRefresh() {
        handler?.apply { refreshRunnable?.let { removeCallbacks(it) } }
    }

    private fun releaseRefreshTask() {
        //stop refresh if there is one
        cancelRefresh()
        // After this, scheduleRefresh and cancelRefresh do nothing until the next onStart creates
        // the task again.
        handler = null
        refreshRunnable = null
    }

    //----------------------------------------------------------------------------------------------
    // Default content view
    //----------------------------------------------------------------------------------------------

    override fun onStartLoading() {
        requestState = RequestState.PENDING
    }

    override fun onStopLoading() {
        requestState = RequestState.SUCCESS
    }

    override fun onRequestFailure() {
        requestState = RequestState.FAILED
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onStart, so the refresh task already exists here.
        scheduleRefresh()
    }

    override fun onPause() {
        cancelRefresh()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()

        // For elapsedTime, 31 minutes gives 1,860,000 > 1,800,000 and calls refresh(); 10 minutes
        // does not.
        if (lastStopTimeMs != 0L) {
            val elapsedTime = SystemClock.elapsedRealtime() - lastStopTimeMs
            if (elapsedTime > minTimeBetweenRefresh) {
                refresh()
            }
        }

        registerTrackers()
    }

    override fun onStop() {
        // elapsedRealtime keeps counting during device sleep, so time spent asleep counts toward
        // the refresh threshold.
        lastStopTimeMs = SystemClock.elapsedRealtime()

        unregisterTrackers()
        super.onStop()
    }

    override fun onDestroyView() {
        // Back to NONE so that after the view is rebuilt, loadFirstPage loads again instead of
        // treating the old SUCCESS as current.
        requestState = RequestState.NONE
        super.onDestroyView()
    }

    //----------------------------------------------------------------------------------------------
    // Tracking
    //----------------------------------------------------------------------------------------------

    private fun registerTrackers() {
        // The refresh task is created before the context check, so it exists even when
        // registration is skipped.
        createRefreshTask()

        val context = context ?: return

        // The tracker and each listener interface the fragment implements are added separately,
        // with the same context and appInfos.
        getTracker()?.also { TilePushHub.addTileListener(it, context, appInfos) }
        (this as? TileEventListener)?.also { TilePushHub.addTileListener(it, context, appInfos) }
        (this as? ProgramActionResponseListener)?.also { TilePushHub.addProgramListener(it, context, appInfos) }
        (this as? PersonActionResponseListener)?.also { TilePushHub.addPersonListener(it, context, appInfos) }
    }

    private fun unregisterTrackers() {
        // The refresh loop is stopped before the listeners are removed, mirroring
        // registerTrackers.
        releaseRefreshTask()

        getTracker()?.also { TilePushHub.removeTileListener(it) }
        (this as? TileEventListener)?.also { TilePushHub.removeTileListener(it) }
        (this as? ProgramActionResponseListener)?.also { TilePushHub.removeProgramListener(it) }
        (this as? PersonActionResponseListener)?.also { TilePushHub.removePersonListener(it) }
    }
}

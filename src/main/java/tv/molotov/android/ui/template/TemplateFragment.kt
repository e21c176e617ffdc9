/*
 * Base for template pages. Arguments are read in onCreate, the layout is inflated and its common
 * views found in onCreateView, and the views are configured in onViewCreated unless argument
 * parsing failed. The RequestLifecycle callbacks move requestState between PENDING, SUCCESS and
 * FAILED, and that state decides whether loadIfNotLoaded and refreshIfIdle request data. While
 * started, the fragment is registered with SpreadingManager. It also holds a self-reposting
 * runnable that is posted on resume, removed on pause and dropped on stop. A start after more than
 * 30 minutes stopped triggers a refresh if no request is pending.
 */
package tv.molotov.android.ui.template

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.molotov.android.App
import tv.molotov.android.component.PlaceHolderConfig
import tv.molotov.android.component.PlaceholderLayout
import tv.molotov.android.branoren.core.binding.RequestLifecycle
import tv.molotov.android.tech.spreading.PersonActionResponseListener
import tv.molotov.android.tech.spreading.ProgramActionResponseListener
import tv.molotov.android.tech.spreading.TileEventListener
import tv.molotov.android.tech.tracking.TrackingAware
import tv.molotov.android.ws.RequestState
import tv.molotov.model.tracking.TrackPage
import unnamed.Logger
import unnamed.PageDescriptor
import unnamed.PageDescriptors
import unnamed.R
import unnamed.RefreshableSource
import unnamed.SpreadingManager
import unnamed.ToolbarFragment
import unnamed.UserState
import unnamed.findActivity

abstract class TemplateFragment : ToolbarFragment(), RequestLifecycle,
    TrackingAware {

    companion object

    /**
     * Built from the arguments in readArguments; stays null when the arguments are missing.
     */
    protected var pageDescriptor: PageDescriptor? = null
        private set

    /**
     * Invalid parameters may produce init fail.
     */
    protected var initFailed: Boolean = false
        /**
         * Set in onCreate when readArguments returns false; onViewCreated then skips setupViews.
         */
        private set

    ////////////////////////////////////////////////////
    // Views
    ////////////////////////////////////////////////////

    protected var progressView: View? = null
        /**
         * Found by android.R.id.progress; null when the layout has no such view.
         */
        private set
    protected var placeholderLayout: PlaceholderLayout? = null
    /**
     * Assigned in setupViews. Reading it before onViewCreated, or after a failed init, throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var emptyConfig: PlaceHolderConfig
    protected lateinit var errorConfig: PlaceHolderConfig

    ////////////////////////////////////////////////////
    // Status
    ////////////////////////////////////////////////////

    /** Whether the data loading is deferred until [loadIfNotLoaded] is called */
    protected var differLoad: Boolean = false
        /**
         * Cleared by loadIfNotLoaded and reset to false on every readArguments call.
         */
        private set

    /**
     * Source refreshed along with the content and registered while the fragment is started.
     */
    protected open val dataSource: RefreshableSource? = null

    /**
     * [RequestState.PENDING] means there is a request in progress.
     * [RequestState.SUCCESS] means the last request is successful.
     * [RequestState.FAILED] means the last request has failed.
     */
    protected var requestState: RequestState = RequestState.NONE
        /**
         * Reset to NONE in onCreate and onDestroyView, so a recreated view loads again through
         * loadIfNotLoaded.
         */
        private set

    /**
     * Handles the smooth refresh.
     */
    private var handler: Handler? = null

    /**
     * [Runnable] to refresh the content.
     */
    private var refreshRunnable: Runnable? = null

    /**
     * To show/hide the Toolbar.
     */
    private var showToolbar: Boolean = true

    /**
     * Last stopping time to handle smooth refresh.
     */
    private var lastStopTime: Long = 0L

    /**
     * [TrackPage] used for tracking.
     */
    protected val trackPage: TrackPage = TrackPage.unset()

    ////////////////////////////////////////////////////
    // Abstract
    ////////////////////////////////////////////////////

    /** @return the resource identifier of layout to inflate in onCreateView. */
    protected abstract val layoutResId: Int

    /**
     * [RequestReason.FIRST_LOAD] Request the data just once.
     * [RequestReason.REFRESH] This refresh should be done smoothly
     * [RequestReason.RELOAD] This refresh is triggered, for example, by a connection error retry.
     */
    protected abstract fun requestData(reason: RequestReason)

    protected abstract fun refreshContent()

    protected abstract fun refreshLive()

    ////////////////////////////////////////////////////
    // Management
    ////////////////////////////////////////////////////

    // HANDLER FOR SMOOTH REFRESH

    /**
     * Creates the [Runnable] to refresh the content.
     */
    private fun createRefreshRunnable() {
        // Created once and kept until releaseRefresh. The no-argument Handler binds to the calling
        // thread's Looper, here the thread running onStart.
        if (handler == null) {
            handler = Handler()
        }

        // A new runnable is built on every onStart.
        refreshRunnable = object : Runnable {
            override fun run() {
                refreshContent()
                refreshLive()
                dataSource?.refresh()

                // Reposts itself, so the refresh repeats every LIVE_REFRESH_INTERVAL_MS until
                // stopRefresh removes it.
                handler?.postDelayed(this, SpreadingManager.LIVE_REFRESH_INTERVAL_MS.toLong())
            }
        }
    }

    private fun registerListeners() {
        // Must run before startRefresh can post anything; onStart comes before onResume, which
        // guarantees this.
        createRefreshRunnable()

        dataSource?.let { SpreadingManager.register(it) }
        // Which listener lists the fragment joins depends on the interfaces the subclass
        // implements.
        if (this is TileEventListener) SpreadingManager.register(this)
        if (this is ProgramActionResponseListener) SpreadingManager.registerProgramListener(this)
        if (this is PersonActionResponseListener) SpreadingManager.registerPersonListener(this)
    }

    /**
     * Release all members handling refresh.
     */
    private fun releaseRefresh() {
        // Pending callbacks are removed before the references are dropped; otherwise the reposting
        // runnable could no longer be removed.
        stopRefresh()
        handler = null
        refreshRunnable = null
    }

    private fun unregisterListeners() {
        releaseRefresh()

        dataSource?.let { SpreadingManager.unregister(it) }
        if (this is TileEventListener) SpreadingManager.unregister(this)
        if (this is ProgramActionResponseListener) SpreadingManager.unregisterProgramListener(this)
        if (this is PersonActionResponseListener) SpreadingManager.unregisterPersonListener(this)
    }

    ////////////////////////////////////////////////////
    // Requests
    ////////////////////////////////////////////////////

    /**
     * @return false if an error occurred, true otherwise.
     */
    open fun readArguments(arguments: Bundle?): Boolean {
        // Returning false makes onCreate pop back and mark the init as failed.
        if (arguments == null) {
            differLoad = false
            Logger.error("Arguments are null")
            return false
        }

        // Init page descriptor
        pageDescriptor = PageDescriptors.fromBundle(
            arguments,
            App.appCache,
        )

        // Without the key, the current value stays, which defaults to true.
        if (arguments.containsKey("show_toolbar")) {
            showToolbar = arguments.getBoolean("show_toolbar")
        }

        // Reset first so a later call without the key does not keep an earlier true.
        differLoad = false
        if (arguments.containsKey("differ_load")) {
            differLoad = arguments.getBoolean("differ_load")
        }

        return true
    }

    /**
     * Load content if not already fetched
     */
    open fun loadIfNotLoaded(): RequestState {
        // Removing the key stops a later readArguments, for example after recreation, from
        // deferring the load again.
        arguments?.remove("differ_load")
        this.differLoad = false
        // When the fragment is not added, no request is made and the current state is returned.
        if (!isAdded) return requestState
        // Requests only from NONE or FAILED, so a pending or completed load is not repeated.
        if (RequestState.PENDING != requestState && RequestState.SUCCESS != requestState) {
            requestData(RequestReason.FIRST_LOAD)
        }

        return requestState
    }

    ////////////////////////////////////////////////////
    // Views
    ////////////////////////////////////////////////////

    open fun setupViews() {
        // applyResources sets up the toolbar before the placeholder configs are built.
        applyResources(resources)
        setupErrorConfig()
        setupEmptyConfig()
    }

    open fun refreshIfIdle() {
        // Both SUCCESS and FAILED lead to a refresh; only a pending request blocks it.
        if (RequestState.PENDING != requestState) {
            requestData(RequestReason.REFRESH)
        }
    }

    open fun setupEmptyConfig() {
        emptyConfig = PlaceHolderConfig.fromResources(resources)
    }

    open fun setupErrorConfig() {
        // Both variants retry with RELOAD. The dual variant adds a second action that navigates
        // through the router from the activity found for the given view.
        errorConfig = if (UserState.withVitrine()) {
            PlaceHolderConfig.connectionErrorDual(
                requireContext(),
                { requestData(RequestReason.RELOAD) },
                { App.getRouter().navigate(it.findActivity()) },
            )
        } else {
            PlaceHolderConfig.connectionError(requireContext()) { requestData(RequestReason.RELOAD) }
        }
    }

    protected open fun applyResources(resource: Resources) {
        setupToolbar()
        getToolbar()?.visibility = if (showToolbar) View.VISIBLE else View.GONE
    }

    /**
     * Start the smooth refresh. Call it, for example, in [onResume].
     */
    protected fun startRefresh() {
        // Does nothing until onStart has created the handler and runnable. The first run comes
        // 1000 ms after resume.
        handler?.let { handlerNonNull ->
            refreshRunnable?.let { runnableNonNull ->
                handlerNonNull.postDelayed(runnableNonNull, 1000)
            }
        }
    }

    /**
     * Stop the smooth refresh. Call it, for example, in [onStop].
     */
    protected fun stopRefresh() {
        // Called from onPause and again through releaseRefresh in onStop; removing an already
        // removed callback has no effect.
        handler?.let { handlerNonNull ->
            refreshRunnable?.let { runnableNonNull ->
                handlerNonNull.removeCallbacks(runnableNonNull)
            }
        }
    }

    ////////////////////////////////////////////////////
    // Fragment life cycle
    ////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        requestState = RequestState.NONE

        // Parse arguments
        if (!readArguments(arguments)) {
            // On failure the screen is popped back and the flag makes onViewCreated skip view
            // setup.
            activity?.onBackPressed()
            initFailed = true
            return
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Not attached to the container, because the fragment manager attaches the returned view.
        val view = inflater.inflate(layoutResId, container, false)

        // Views
        setToolbar(view.findViewById(R.id.toolbar))
        progressView = view.findViewById(android.R.id.progress)
        placeholderLayout = view.findViewById(R.id.placeholder_layout)

        return view
    }

    override fun onDestroyView() {
        // Cleared before the base teardown, so the next view starts from NONE.
        requestState = RequestState.NONE
        super.onDestroyView()
    }

    override fun onPause() {
        stopRefresh()
        super.onPause()
    }

    override fun onRequestFailure() {
        requestState = RequestState.FAILED
    }

    override fun onResume() {
        super.onResume()
        startRefresh()
    }

    override fun onStart() {
        super.onStart()
        // 30 minutes in milliseconds
        if (lastStopTime != 0L && (SystemClock.elapsedRealtime() - lastStopTime > 1800000)) {
            refreshIfIdle()
        }

        // Registration happens on every start and is undone in onStop.
        registerListeners()
    }

    override fun onStartLoading() {
        requestState = RequestState.PENDING
    }

    override fun onStop() {
        // The stop time is recorded before unregistering, for the 30-minute check in onStart.
        lastStopTime = SystemClock.elapsedRealtime()

        unregisterListeners()

        super.onStop()
    }

    override fun onStopLoading() {
        requestState = RequestState.SUCCESS
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stops here after a failed argument parse, so the lateinit configs stay unassigned.
        if (initFailed) {
            Logger.error("onViewCreated - pageDescriptor not initialized")
            return
        }

        setupViews()
    }

    /**
     * Empty by default; subclasses may override it.
     */
    protected open val title: String
        get() = ""
}

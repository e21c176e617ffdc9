/*
 * Loads one API section map into Leanback rows and keeps those rows current. loadData runs the
 * subclass's createCall, and a successful response updates page tracking, turns each section into
 * a row and then settles the screen through onStopLoading, which picks between the rows and an
 * empty placeholder; failures show an error placeholder whose retry calls loadData again. While
 * the view exists the fragment is registered with SpreadingManager for tile events and program and
 * person actions, and between onResume and onPause a Handler loop refreshes live progress. The
 * shared trackPage is both given to each row and used as the slug that filters tile events.
 */
package tv.molotov.android.component.tv

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.ProgressBarManager
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter

import retrofit2.Call

import tv.molotov.android.component.PlaceHolderConfig
import tv.molotov.android.component.PlaceholderLayout
import tv.molotov.android.tech.external.retrofit.SafeResponseCallback
import tv.molotov.android.tech.spreading.PersonActionResponseListener
import tv.molotov.android.tech.spreading.ProgramActionResponseListener
import tv.molotov.android.ui.mobile.ActionDispatcher
import tv.molotov.model.business.displayChannelSection
import tv.molotov.model.business.displayPaywallBanner
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.container.TileSection
import tv.molotov.model.push.TileEvent
import tv.molotov.model.response.PersonActionResponse
import tv.molotov.model.response.ProgramActionResponse
import tv.molotov.model.tracking.TrackPage
import tv.molotov.model.transform

import unnamed.ActivityRequests
import unnamed.ApiError
import unnamed.Dimens
import unnamed.LifecycleUtils
import unnamed.Logger
import unnamed.TrackPageTracker as PageTracker
import unnamed.RowItemClickedListener
import unnamed.RowItemSelectedListener
import unnamed.RowsAdapter
import unnamed.RowsAdapterUtils
import unnamed.SectionRow
import unnamed.SpreadingManager
import unnamed.TileEventListener

/**
 * Fragment to create TV Leanback rows for one specific API source.
 */
abstract class BaseRowsFragment : RowsSupportFragment(), ProgramActionResponseListener, PersonActionResponseListener {

    /**
     * Call currently in flight; set in loadData and cleared when loading ends or fails, so onStop
     * only cancels a request that is still pending.
     */
    private var request: Call<SectionMapResponse>? = null

    private lateinit var placeHolderLayout: PlaceholderLayout
    private lateinit var emptyConfig: PlaceHolderConfig
    private lateinit var errorConfig: PlaceHolderConfig

    /**
     * Created once in initProgressUpdater and reused when the view is re-created; with no argument
     * it binds to the calling thread's looper, here the main thread.
     */
    private var handler: Handler? = null
    private var progressUpdater: Runnable? = null
    /**
     * Becomes true when addSections meets a paywall banner section; nothing in this class sets it
     * back to false, only a call to setPaywallShown(false) can.
     */
    private var paywallShown = false


    /**
     * Starts unset and is updated in place from each response's apiPage; the same object goes to
     * every added row and supplies the slug that tile events are filtered and applied by.
     */
    private var trackPage: TrackPage = TrackPage.unset()

    /**
     * Return the call (request to API)
     *
     * @param context The context to make request
     * @return The call
     */
    protected abstract fun createCall(context: Context): Call<SectionMapResponse>?


    protected open val trackingEnabled: Boolean
        get() = true

    protected val isPaywallShown: Boolean
        get() = paywallShown

    /**
     * Registered with SpreadingManager in onViewCreated and removed in onDestroyView, so tile
     * events only reach the rows while the view exists.
     */
    private val tileEventListener = object : TileEventListener() {
        protected override fun applyTileEvent(event: TileEvent) {
            RowsAdapterUtils.applyTileEvent(this@BaseRowsFragment.adapter as ArrayObjectAdapter, event, trackPage.slug)
        }

        override fun onTileEventReceived(event: TileEvent) {
            // Events that SpreadingManager rules out for this page's slug are dropped before
            // reaching handleTileEvent.
            if (SpreadingManager.shouldIgnoreTileEvent(trackPage.slug, event)) {
                return
            }
            handleTileEvent(event)
        }
    }

    // progressBarManager to show/hide ProgressBar
    private var progressBarManager = ProgressBarManager()

    /**
     * Add all sections to the container and make specific call about specific "section type"
     *
     * @param response The response from the API call
     */
    protected open fun addSections(response: SectionMapResponse) {
        // Each section is handled by the first matching branch: a section that is both a channel
        // section and a paywall banner is added as a channel row and does not set the paywall
        // flag.
        response.transform().catalog.forEach { section: TileSection ->
            when {
                section.displayChannelSection() -> RowsAdapterUtils.addChannelSection(this.adapter as ArrayObjectAdapter, section, trackPage)
                section.displayPaywallBanner() -> {
                    setPaywallShown(true)
                    RowsAdapterUtils.addPaywallBanner(view, this.adapter as ArrayObjectAdapter, section)
                }
                else -> RowsAdapterUtils.addSection(this.adapter as ArrayObjectAdapter, section, trackPage)
            }
        }
    }

    /**
     * Method called when the loading request is started
     */
    protected fun onStartLoading() {
        // Hides any empty or error placeholder left from an earlier attempt, so a retry shows only
        // the progress bar.
        progressBarManager.show()
        placeHolderLayout.visibility = View.GONE
    }

    /**
     * Refresh interface when loading is stopped
     */
    protected fun onStopLoading() {
        // Clean ProgressBarManager / request list
        progressBarManager.hide()
        request = null
        // Add PlaceHolderLayout if data are EMPTY
        if (adapter.size() == 0) {
            // Uses emptyConfig, which loadData replaces with the response's empty view before
            // calling here; until a response arrives it is the resource default from onCreate.
            placeHolderLayout.setup(emptyConfig)
            placeHolderLayout.visibility = View.VISIBLE
        } else {
            // Or we show the container
            placeHolderLayout.visibility = View.GONE
        }

        // Select the row of the targeted section requested by the intent
        val activity = activity ?: return
        if (!LifecycleUtils.isActivityAlive(activity)) {
            return
        }
        val intent = activity.intent ?: return
        if (!intent.hasExtra("targeted_section")) {
            return
        }

        val sectionId = intent.getStringExtra("targeted_section") ?: return
        // Find the row from ID
        val size = adapter.size()
        // The loop does not stop at the first match, so with row ids a, b, a and target a,
        // position 2 ends up selected. The extra is only removed on a match, so a target absent
        // from these rows stays for the next load.
        for (i in 0 until size) {
            val row = adapter[i] as SectionRow<*>
            if(sectionId == row.sectionId){
                selectedPosition = i
                intent.removeExtra("targeted_section")
            }
        }
    }

    /**
     * Called when the request is failure
     */
    protected fun onRequestFailure() {
        // Clears the request and hides the progress bar like onStopLoading, but always shows the
        // error placeholder, whose retry calls loadData.
        request = null
        progressBarManager.hide()
        placeHolderLayout.setup(errorConfig)
        placeHolderLayout.visibility = View.VISIBLE
    }

    /**
     * @param container The container receiving the placeholder layout
     */
    private fun attachPlaceholderLayout(container: ViewGroup?) {
        val context = activity ?: return
        // The class name tag lets a re-created view find the placeholder already in the container
        // instead of adding a second one; with a null container a new layout is made but never
        // attached.
        val tag = PlaceholderLayout::class.java.simpleName
        val placeholderLayout = container?.findViewWithTag<PlaceholderLayout>(tag)
        if (placeholderLayout == null) {
            this.placeHolderLayout = PlaceholderLayout(context).apply {
                gravity = Gravity.CENTER
                setTag(tag)
                container?.addView(this)
            }
        } else {
            this.placeHolderLayout = placeholderLayout
        }
    }

    /**
     * @param response The response
     */
    private fun updateEmptyConfig(response: SectionMapResponse, activity: FragmentActivity) {
        emptyConfig = PlaceHolderConfig.fromEmptyView(activity, response.emptyView)
    }

    /**
     * Init the handler and the runnable updater
     */
    private fun initProgressUpdater() {
        Logger.info("Init handler and progress updater")
        val handler = this.handler ?: Handler()
        this.handler = handler
        // Each run refreshes the tile event listener and live progress, then posts itself again
        // after LIVE_REFRESH_INTERVAL_MS, so one post keeps the loop going until
        // stopProgressUpdater removes it.
        progressUpdater = object : Runnable {
            override fun run() {
                Logger.debug("run liveProgressUpdater")
                tileEventListener.refresh()
                RowsAdapterUtils.updateLiveProgress(adapter)
                handler.postDelayed(this, SpreadingManager.LIVE_REFRESH_INTERVAL_MS.toLong())
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Load the data if the adapter is empty
        if (adapter.size() == 0) {
            loadData()
        }
        // Runs before onResume, so startProgressUpdater finds the runnable and handler in place.
        initProgressUpdater()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The place holder layout when adapter have not data
        emptyConfig = PlaceHolderConfig.fromResources(resources)
        errorConfig = PlaceHolderConfig.connectionError(requireContext()) { loadData() }
        // Set the rows adapter
        adapter = RowsAdapter()
    }

    // Add a top padding to the rows
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.setPadding(0, resources.getDimensionPixelSize(Dimens.rows_padding_top), 0, 0)
        // Initialize the ProgressBarManager
        progressBarManager = ProgressBarManager()
        progressBarManager.setRootView(container)
        progressBarManager.setInitialDelay(500)
        attachPlaceholderLayout(container)
        return view
    }

    override fun onDestroyView() {
        // Undoes the three registrations made in onViewCreated, so SpreadingManager no longer
        // calls into a fragment without a view.
        SpreadingManager.removeTileEventListener(tileEventListener)
        SpreadingManager.removeProgramActionListener(this)
        SpreadingManager.removePersonActionListener(this)
        super.onDestroyView()
    }

    override fun onPause() {
        // updater can stop here
        stopProgressUpdater()
        super.onPause()
    }

    /**
     * Load the sections from the API call
     */
    protected open fun loadData() {
        onStartLoading()
        val activity = activity ?: return
        val call = createCall(activity)
        request = call
        call?.enqueue(object : SafeResponseCallback<SectionMapResponse>(activity, TAG) {
            override fun onSuccessful(messageResponseWrapper: SectionMapResponse?) {
                super.onSuccessful(messageResponseWrapper)
                // updateTrackPage runs before addSections so the rows receive the updated
                // trackPage; with a null body nothing is added, yet onStopLoading still runs and
                // shows the empty placeholder if the adapter is empty.
                messageResponseWrapper?.let {
                    updateTrackPage(it)
                    addSections(it)
                    updateEmptyConfig(it, activity)
                }
                onStopLoading()
            }

            protected override fun onAnyError(apiError: ApiError) {
                super.onAnyError(apiError)
                onRequestFailure()
            }

            protected override fun skipResponse(): Boolean {
                // Ignore the response when the fragment is no longer alive
                return super.skipResponse() || !LifecycleUtils.isFragmentAlive(this@BaseRowsFragment)
            }
        })
    }

    protected fun setPaywallShown(shown: Boolean) {
        paywallShown = shown
    }

    fun updateTrackPage(response: SectionMapResponse) {
        // Mutates the shared trackPage rather than replacing it, so rows already given this object
        // and the tile event listener see the new page.
        trackPage.update(response.apiPage)
        PageTracker.track(trackPage)
    }

    /**
     * Update the adapter with the received program action
     */
    override fun onProgramActionResponse(response: ProgramActionResponse, position: Int) {
        RowsAdapterUtils.updateProgramAction(adapter as ArrayObjectAdapter, response, position)
    }

    /**
     * Update the adapter with the received person action
     */
    override fun onPersonActionResponse(response: PersonActionResponse, position: Int) {
        RowsAdapterUtils.updatePersonAction(adapter as ArrayObjectAdapter, response)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without an activity no listeners are set and nothing is registered with
        // SpreadingManager.
        val context = activity ?: return
        setOnItemViewClickedListener(RowItemClickedListener(context))

        // Init the row selection listener
        val viewSelector = RowItemSelectedListener(this, adapter as ArrayObjectAdapter).apply {
            if (trackingEnabled) {
                enableTracking(context)
            }
            // A host activity that dispatches actions is given the selector as its action
            // listener.
            if (context is ActionDispatcher) {
                context.setActionListener(this)
            }
        }
        onItemViewSelectedListener = viewSelector
        SpreadingManager.addTileEventListener(tileEventListener)
        SpreadingManager.addProgramActionListener(this)
        SpreadingManager.addPersonActionListener(this)
    }

    /**
     * Start the live progress updater
     */
    private fun startProgressUpdater() {
        val runnable = progressUpdater ?: return
        val handler = this.handler ?: return
        Logger.debug("Start the progress updater in " + SpreadingManager.LIVE_REFRESH_DELAY_MS + " ms")
        // Removing first means repeated resumes leave a single pending loop instead of several;
        // the first run waits LIVE_REFRESH_DELAY_MS, later ones LIVE_REFRESH_INTERVAL_MS.
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, SpreadingManager.LIVE_REFRESH_DELAY_MS.toLong())
    }

    /**
     * Stop the live progress updater
     */
    private fun stopProgressUpdater() {
        val runnable = progressUpdater ?: return
        val handler = this.handler ?: return
        Logger.debug("Stop the progress updater")
        handler.removeCallbacks(runnable)
    }

    override fun onResume() {
        super.onResume()
        startProgressUpdater()
    }

    override fun onStop() {
        // A request cancelled here is not restarted on the next start or resume; in this class
        // loading reruns only from onActivityCreated with an empty adapter or from the error
        // retry.
        request?.cancel()
        request = null

        // Settles the screen after the cancel: the progress bar is hidden and, if no rows were
        // loaded, the empty placeholder is shown.
        onStopLoading()

        activity.let {
            if (LifecycleUtils.isActivityAlive(it)) {
                // Clears the ActivityRequests held for the activity, only while it is still alive.
                ActivityRequests.of(it).clear()
            }
        }

        super.onStop()
    }

    companion object {
        /**
         * Tag passed to the response callback in loadData.
         */
        private val TAG = BaseRowsFragment::class.java.simpleName
    }
}

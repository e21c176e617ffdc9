/*
 * Shows a list of section rows fetched by a call that subclasses supply, with a delayed progress
 * bar and a placeholder for empty and error states. onCreate sets the adapter and default configs,
 * onCreateView adds the progress view and placeholder to the container, onActivityCreated loads
 * only when the adapter is empty, and onViewCreated registers push listeners that onDestroyView
 * removes. loadSections enqueues the call; success fills rows through SectionRowFactory and
 * onStopLoading picks the placeholder and any targeted row, while failure goes to showError.
 * onStop cancels an in-flight call and flags it for reload on the next onStart, and a
 * self-reposting runnable refreshes live rows between onResume and onPause.
 */
package unnamed

import unnamed.Logger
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
import org.koin.android.ext.android.inject
import retrofit2.Call
import tv.molotov.android.component.PlaceholderLayout
import tv.molotov.android.tech.spreading.PersonActionResponseListener
import tv.molotov.android.tech.spreading.ProgramActionResponseListener
import tv.molotov.androidcore.AppInfos
import tv.molotov.model.business.displayChannelSection
import tv.molotov.model.business.displayPaywallBanner
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.push.TileEvent
import tv.molotov.model.response.PersonActionResponse
import tv.molotov.model.response.ProgramActionResponse
import tv.molotov.model.tracking.TrackPage
import tv.molotov.model.transform

abstract class SectionRowsFragment : RowsSupportFragment(), ProgramActionResponseListener,
    PersonActionResponseListener {

    /**
     * Starts as a title-only state from onCreate and is replaced by the response's empty view
     * after each successful load.
     */
    private lateinit var emptyConfig: EmptyStateView
    private lateinit var errorConfig: EmptyStateView
    /**
     * Assigned by attachPlaceholder during onCreateView; the loading and error methods below all
     * write to it.
     */
    private lateinit var placeHolderLayout: PlaceholderLayout

    /**
     * Non-null only while a request is in flight; onStop, onStopLoading and showError clear it,
     * and onStop and onStart read it to decide whether to reload.
     */
    private var sectionCall: Call<SectionMapResponse>? = null
    private var progressBarManager = ProgressBarManager()
    private var progressView: View? = null
    /**
     * Set only when onStop interrupted a running request, so the next onStart restarts it once.
     */
    private var reloadOnStart = false

    // Live program progress updater
    private var handler: Handler? = null
    private var liveProgressUpdater: Runnable? = null

    /**
     * Becomes true when addSections meets a paywall-banner section; nothing in this class resets
     * it.
     */
    protected var paywallBannerShown = false

    private val isSelectable = true

    private val tileEventListener: AbstractTileEventListener =
        object : AbstractTileEventListener() {
            override fun onTileEventReceived(event: TileEvent) {
                // Events for another page slug are dropped; the rest are queued and later applied
                // to the rows through onTileEvent.
                if (TilePushHub.isNotForPage(trackPage.slug, event)) {
                    return
                }
                queueEvent(event)
            }

            override fun onTileEvent(event: TileEvent) {
                SectionRowFactory.updateTiles((adapter as ArrayObjectAdapter?)!!, event, trackPage.slug)
            }
        }

    /**
     * Returning null means loadSections sends no request.
     */
    protected abstract fun createSectionCall(context: Context?): Call<SectionMapResponse>?

    private fun applyEmptyConfig(sectionMapResponse: SectionMapResponse, activity: FragmentActivity) {
        // Runs before onStopLoading in the success path, so an empty result shows the
        // server-provided empty view rather than the default title.
        emptyConfig = EmptyStateView.createFromEmptyView(activity, sectionMapResponse.emptyView)
    }

    /**
     * Reuses a PlaceholderLayout already tagged with its class name in the container, so a
     * recreated view does not stack a second one; otherwise a centered one is created and added.
     */
    private fun attachPlaceholder(vg: ViewGroup?) {
        val ctx = activity ?: return
        val phTag = PlaceholderLayout::class.java!!.getSimpleName()
        // With a null container a new placeholder is still created but never attached to any
        // parent.
        val found = if (vg != null) vg.findViewWithTag<PlaceholderLayout>(phTag) else null
        if (found == null) {
            placeHolderLayout = PlaceholderLayout(ctx)
            placeHolderLayout.setGravity(Gravity.CENTER)
            placeHolderLayout.tag = phTag
            vg?.addView(placeHolderLayout)
        } else {
            placeHolderLayout = found
        }
    }

    private val appInfos: AppInfos by inject()

    /**
     * Starts unset and is filled from the response's apiPage; its slug filters tile events and is
     * passed to the rows.
     */
    protected val trackPage: TrackPage = TrackPage.unset()

    /**
     * Does nothing until initProgressUpdater has run; callbacks are removed first so repeated
     * resumes never start two posting chains.
     */
    private fun startProgressUpdater() {
        val h = handler ?: return
        val lpu = liveProgressUpdater ?: return
        val delay = TilePushHub.LIVE_REFRESH_DELAY_MS
        Logger.d("Start the progress updater in $delay ms")
        h.removeCallbacks(lpu)
        h.postDelayed(lpu, delay.toLong())
    }

    private fun stopProgressUpdater() {
        val h = handler ?: return
        val lpu = liveProgressUpdater ?: return
        Logger.d("Stop the progress updater")
        // Removing the pending post ends the chain, because the runnable only reschedules itself
        // when it runs.
        h.removeCallbacks(lpu)
    }

    private fun initProgressUpdater() {
        Logger.i("Init handler and progress updater")
        // An existing handler is kept, but the runnable below is replaced on each call.
        this.handler = handler ?: Handler()
        val h = this.handler as Handler
        this.liveProgressUpdater = object : Runnable {
            override fun run() {
                Logger.d("run liveProgressUpdater")
                tileEventListener.onLiveRefresh()
                SectionRowFactory.notifyAllChanged(adapter)
                // Each tick refreshes live state, marks every row changed, then reposts itself at
                // the interval, giving one delay first and then a fixed interval.
                h.postDelayed(this, TilePushHub.LIVE_REFRESH_INTERVAL_MS.toLong())
            }
        }
    }

    /**
     * Each section goes to exactly one branch, checked in order, so a section that passes both the
     * channel and paywall checks is added as a channel section.
     */
    protected open fun addSections(response: SectionMapResponse) {
        val catalog = response.transform().catalog
        for (section in catalog) {
            if (section.displayChannelSection()) {
                SectionRowFactory.addSection((adapter as ArrayObjectAdapter?)!!, section, trackPage)
            } else if (section.displayPaywallBanner()) {
                paywallBannerShown = true
                SectionRowFactory.addTileHeader(view, adapter as ArrayObjectAdapter, section)
            } else {
                SectionRowFactory.addGenericSection(adapter as ArrayObjectAdapter, section,
                    trackPage
                )
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The adapter is set in onCreate and outlives a view recreation, so rows already present
        // are kept instead of being fetched again.
        if (adapter.size() == 0) {
            loadSections()
        }

        initProgressUpdater()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        emptyConfig = EmptyStateView.createWithTitle(resources)

        // The error state's action retries the whole load.
        errorConfig =
            EmptyStateView.createWithAction(requireContext()) { loadSections() }

        setAdapter(SectionAdapter())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        rootView?.setPadding(0, resources.getDimensionPixelSize(R.dimen.rows_padding_top), 0, 0)

        // A fresh manager per view, rooted at the container; with a 500 ms initial delay, a load
        // that finishes sooner never shows the bar.
        progressBarManager = ProgressBarManager()
        progressBarManager.setRootView(container)
        progressBarManager.setInitialDelay(500L)
        // Inflated without a parent and added to the container, not the root view, which is why
        // onDestroyView removes it from its parent by hand.
        val progress = inflater.inflate(R.layout.view_progress, null)
        container?.addView(progress)
        progressView = progress
        progressBarManager.setProgressBarView(progress)

        attachPlaceholder(container)
        return rootView
    }

    /**
     * Undoes the three registrations made in onViewCreated and detaches the progress view so the
     * next onCreateView adds only one.
     */
    override fun onDestroyView() {
        TilePushHub.removeTileListener(tileEventListener)
        TilePushHub.removeProgramListener(this)
        TilePushHub.removePersonListener(this)
        (progressView?.parent as? ViewGroup)?.removeView(progressView)
        progressView = null
        super.onDestroyView()
    }

    override fun onPause() {
        stopProgressUpdater()
        super.onPause()
    }

    override fun onPersonActionResponse(response: PersonActionResponse, action: Int) {
        SectionRowFactory.updatePersonActions(adapter as ArrayObjectAdapter, response)
    }

    override fun onProgramActionResponse(response: ProgramActionResponse, action: Int) {
        SectionRowFactory.updateProgramActions(adapter as ArrayObjectAdapter, response, action)
    }

    override fun onResume() {
        super.onResume()
        startProgressUpdater()
    }

    protected fun onStartLoading() {
        progressBarManager.show()
        placeHolderLayout.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        if (reloadOnStart) {
            reloadOnStart = false
            // A recreated view has already started a load in onActivityCreated.
            if (sectionCall == null) loadSections()
        }
    }

    override fun onStop() {
        // The flag is set before the call is cancelled and cleared; onStopLoading then hides the
        // progress bar and shows the empty placeholder if no rows exist.
        if (sectionCall != null) reloadOnStart = true
        sectionCall?.cancel()
        sectionCall = null
        onStopLoading()
        super.onStop()
    }

    /**
     * Besides ending the loading state, it applies a "targeted_section" extra from the activity
     * intent once: for rows with ids a, b, c and target "b", selectedPosition becomes 1 and the
     * extra is removed so later loads do not jump again.
     */
    protected fun onStopLoading() {
        progressBarManager.hide()
        sectionCall = null
        when {
            adapter.size() == 0 -> {
                placeHolderLayout.setup(emptyConfig)
                placeHolderLayout.visibility = View.VISIBLE
            }
            else -> placeHolderLayout.visibility = View.GONE
        }
        val ctx = activity ?: return
        if (!ctx.isAliveActivity()) return
        val intent = ctx.intent ?: return
        if (!intent.hasExtra("targeted_section")) return
        val targetId = intent.getStringExtra("targeted_section") ?: return
        val adapterSize = adapter.size()
        // The loop does not stop at a match, so if several rows share the target id the last one
        // is selected.
        for (i in 0 until adapterSize) {
            // Assumes every adapter item is a SectionRow.
            val sectionId = (adapter.get(i) as SectionRow<*>).getSectionId()
            if (targetId == sectionId) {
                selectedPosition = i
                intent.removeExtra("targeted_section")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = activity ?: return

        onItemViewClickedListener = TvItemClickListener(ctx)
        if (context != null) {
            TilePushHub.addTileListener(tileEventListener, context, appInfos)
            TilePushHub.addProgramListener(this, context, appInfos)
            TilePushHub.addPersonListener(this, context, appInfos)
        }
    }

    /**
     * Updates the shared trackPage from the response before reporting it, so rows added afterwards
     * carry the new page.
     */
    fun updateTrackPage(response: SectionMapResponse) {
        trackPage.update(response.apiPage)
        TrackPageTracker.trackPage(trackPage)
    }

    protected fun showError(error: ApiError?) {
        sectionCall = null
        progressBarManager.hide()
        when {
            error != null -> {
                // A 403 shows an error-specific state built from the ApiError; any other error, or
                // a null one, shows the retry state.
                val isUnauthorizedOrBan = error.code == 403
                placeHolderLayout.setup(if (isUnauthorizedOrBan) {
                    EmptyStateView.createFromApiError(error)
                } else {
                    errorConfig
                })
            }
            else -> {
                placeHolderLayout.setup(errorConfig)
            }
        }
        placeHolderLayout.visibility = View.VISIBLE
    }

    protected open fun loadSections() {
        // The progress bar is shown and the placeholder hidden before the request is created.
        onStartLoading()
        val context = activity ?: return
        sectionCall = createSectionCall(context)
        sectionCall?.enqueue(object : ApiCallback<SectionMapResponse>(context, TAG) {

            override fun skipResponse(): Boolean {
                // Adds a fragment that is no longer alive as a reason to skip the response.
                return super.skipResponse() || !this@SectionRowsFragment.isAliveFragment()
            }

            override fun onSuccessful(body: SectionMapResponse?) {
                super.onSuccessful(body)
                // A null body skips the track page update, row adding and empty config, but
                // loading still ends through onStopLoading.
                body?.let {
                    updateTrackPage(it)
                    addSections(it)
                    applyEmptyConfig(it, context)
                }
                onStopLoading()
            }

            override fun onAnyError(apiError: ApiError) {
                super.onAnyError(apiError)
                showError(apiError)
            }
        })
    }

    companion object {
        /**
         * Uses the simple name of this base class, not the subclass, as the callback tag.
         */
        private val TAG = SectionRowsFragment::class.java!!.getSimpleName()
    }

}

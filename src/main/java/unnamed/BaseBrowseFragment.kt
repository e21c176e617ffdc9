/*
 * Shows a Leanback browse screen built from a catalog organized in sections, which a subclass
 * fetches through its own Retrofit call. onCreate sets the title and a RowsAdapter.
 * onActivityCreated wires search and clicks, enqueues the call through SectionsCallback and builds
 * the refresh loop. The callback records tracking, binds rows and selects the targeted section.
 * TilePushHub events, filtered by the trackPage slug, patch rows while the view exists, and a
 * handler loop rebinds every row between onResume and onPause.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.BrowseSupportFragment
import org.koin.android.ext.android.inject
import retrofit2.Call
import tv.molotov.android.App
import tv.molotov.android.branoren.core.binding.RequestLifecycle
import tv.molotov.android.tech.spreading.PersonActionResponseListener
import tv.molotov.android.tech.spreading.ProgramActionResponseListener
import tv.molotov.android.tech.tracking.TrackingAware
import tv.molotov.android.ui.template.RequestReason
import tv.molotov.androidcore.AppInfos
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.container.TileSection
import tv.molotov.model.push.TileEvent
import tv.molotov.model.reponse.CatalogResponse
import tv.molotov.model.response.PersonActionResponse
import tv.molotov.model.response.ProgramActionResponse
import tv.molotov.model.tracking.ApiPageHolder
import tv.molotov.model.tracking.TrackPage
import tv.molotov.model.transform
import unnamed.SectionRowFactory.addSections
import unnamed.SectionRowFactory.notifyAllChanged
import unnamed.SectionRowFactory.updatePersonActions
import unnamed.SectionRowFactory.updateTiles

abstract class BaseBrowseFragment<ResponseBody : SectionMapResponse> :
    BrowseSupportFragment(),
    ProgramActionResponseListener,
    PersonActionResponseListener,
    RequestLifecycle,
    TrackingAware {

    companion object {
        private val TAG = BaseBrowseFragment::class.java.simpleName
    }

    /**
     * Created in initHandler together with liveProgressUpdater; until then start and stop return
     * without doing anything.
     */
    private var handler: Handler? = null
    private var liveProgressUpdater: Runnable? = null
    /**
     * The in-flight request, kept so onDestroy can cancel it; cleared on stop loading, on failure
     * and on destroy.
     */
    private var call: Call<ResponseBody>? = null

    private val tileEventListener = object : AbstractTileEventListener() {

        override fun onTileEvent(tileEvent: TileEvent) {
            // Applies a tile event to the matching rows of the adapter.
            updateTiles(adapter, tileEvent, trackPage.slug)
        }

        override fun onTileEventReceived(tileEvent: TileEvent) {
            // Events for another page slug are dropped before they are queued.
            if (TilePushHub.isNotForPage(trackPage.slug, tileEvent)) {
                return
            }

            queueEvent(tileEvent)
        }
    }

    /**
     * Mutated in place by handleTracking, so the instance given to addSections and the slug used
     * for filtering follow the latest response.
     */
    private val trackPage = TrackPage.unset()

    private val appInfos: AppInfos by inject()

    /**
     * Called once in onCreate to set the browse title.
     */
    protected abstract fun resolveTitle(res: Resources): String

    /**
     * Load content from an API organized in sections.
     */
    protected abstract fun createCall(context: Context): Call<ResponseBody>

    // region Selection

    /**
     * Selects the row matching the targeted section argument, then removes that argument.
     */
    private fun selectTargetedSection(args: Bundle?) {

        args ?: return
        if (!args.containsKey("targeted_section")) return

        val targetedSection = args.getString("targeted_section") ?: return

        // Every row must be a SectionRow, or the cast throws.
        for (j in 0 until adapter.size()) {
            val item = adapter[j] as SectionRow<*>

            // There is no break, so when several rows share the id the last one wins; with no
            // match the selection is left unchanged.
            if (targetedSection == item.sectionId) {
                selectedPosition = j
            }
        }

        // Consumed once, so a later load with the same arguments keeps the user's current row.
        args.remove("targeted_section")
    }

    // endregion

    // region Listener

    private fun setupListeners(activity: Activity) {
        setOnSearchClickedListener { view -> openSearch(activity, view) }
        onItemViewClickedListener = TvItemClickListener(activity)
    }

    private fun openSearch(activity: Activity, view: View) {
        App.navigator.openSearchHome(activity)
    }

    // endregion

    private fun loadSections() {
        // When detached, nothing loads and the progress bar stays hidden.
        val activity = activity ?: return

        // Shown before enqueueing; hidden again by onStopLoading or onRequestFailure from the
        // callback.
        onStartLoading()
        val request = createCall(activity)
        call = request
        request.enqueue(SectionsCallback(activity, this, TAG))
    }

    private fun applyColors() {
        brandColor = resources.getColor(R.color.browse_brand)
        searchAffordanceColor = resources.getColor(R.color.browse_search_affordance)
    }

    private fun initHandler() {
        Logger.info("Init handler and progress updater")

        // Reuses an existing handler, so a repeated onActivityCreated does not create a second
        // one.
        val handler = this.handler ?: Handler()
        this.handler = handler

        // Reposts itself after each run, which forms a loop that only removeCallbacks in
        // stopProgressUpdater ends.
        liveProgressUpdater = object : Runnable {
            override fun run() {
                Logger.debug("run liveProgressUpdater")
                tileEventListener.onLiveRefresh()
                notifyAllChanged(adapter)
                handler.postDelayed(this, TilePushHub.LIVE_REFRESH_INTERVAL_MS.toLong())
            }
        }
    }

    private fun startProgressUpdater() {
        val handler = handler ?: return
        val liveProgressUpdater = liveProgressUpdater ?: return

        // The first run waits this delay, and later runs wait LIVE_REFRESH_INTERVAL_MS.
        val delayMillis = TilePushHub.LIVE_REFRESH_DELAY_MS

        Logger.debug(TAG, "Start the progress updater in $delayMillis ms")

        // Removing before posting keeps repeated onResume calls from stacking two loops.
        handler.removeCallbacks(liveProgressUpdater)
        handler.postDelayed(liveProgressUpdater, delayMillis.toLong())
    }

    private fun stopProgressUpdater() {
        val handler = handler ?: return
        val liveProgressUpdater = liveProgressUpdater ?: return

        Logger.debug("Stop the progress updater")

        handler.removeCallbacks(liveProgressUpdater)
    }

    /**
     * Add the given sections to the adapter.
     */
    protected open fun bindSections(sections: List<TileSection>) {
        addSections(adapter, sections, trackPage)
    }

    /**
     * What to do after catalog has been loaded.
     */
    open fun onCatalogLoaded(catalogResponse: CatalogResponse) {
        // Rows must be in the adapter before selectTargetedSection searches them.
        bindSections(catalogResponse.catalog)

        selectTargetedSection(arguments)
    }

    class SectionsCallback<ResponseBody : SectionMapResponse>(
        activity: FragmentActivity,
        private val fragment: BaseBrowseFragment<ResponseBody>,
        tag: String
    ) : ApiCallback<ResponseBody>(activity, tag) {

        override fun skipResponse(): Boolean {
            // Drops responses that arrive after the fragment stopped being alive, so a detached
            // view is never touched.
            return super.skipResponse() || !fragment.isAliveFragment()
        }

        override fun onSuccessful(body: ResponseBody?) {
            super.onSuccessful(body)

            // With a null body nothing is bound, but the progress bar is still hidden.
            body?.let {
                // Runs before binding so trackPage already holds this response's page when
                // addSections receives it.
                fragment.handleTracking(it, RequestReason.FIRST_LOAD)
                fragment.onCatalogLoaded(it.transform())
            }

            fragment.onStopLoading()
        }

        override fun onAnyError(apiError: ApiError) {
            super.onAnyError(apiError)

            // Hides the progress bar and clears the call.
            fragment.onRequestFailure()
        }
    }

    override fun handleTracking(response: ApiPageHolder, reason: RequestReason) {
        trackPage.update(response.apiPage)
        TrackPageTracker.trackPage(trackPage)
    }

    /**
     * Safe to cast only because onCreate installs a RowsAdapter; any other adapter makes this
     * throw.
     */
    override fun getAdapter() = super.getAdapter() as RowsAdapter

    // region Lifecycle

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        applyColors()
        activity?.let { setupListeners(it) }
        // Runs after onCreate installed the adapter and before onResume, so the loop exists when
        // onResume starts it.
        loadSections()

        initHandler()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = resolveTitle(resources)
        this.adapter = RowsAdapter()
    }

    override fun onDestroy() {
        // Cancelling stops the callback from reaching a destroyed fragment.
        call?.let { it.cancel() }
        call = null

        onStopLoading()

        super.onDestroy()
    }

    override fun onDestroyView() {
        // Balances the registrations made in onViewCreated.
        TilePushHub.removeTileListener(tileEventListener)
        TilePushHub.removeProgramListener(this)
        TilePushHub.removePersonListener(this)

        super.onDestroyView()
    }

    override fun onPause() {
        // Halts the refresh loop while paused; onResume restarts it with the initial delay.
        stopProgressUpdater()

        super.onPause()
    }

    override fun onPersonActionResponse(response: PersonActionResponse, action: Int) {
        updatePersonActions(adapter, response)
    }

    override fun onProgramActionResponse(response: ProgramActionResponse, action: Int) {
        // A program action can affect any tile, so every row is rebound.
        notifyAllChanged(adapter)
    }

    override fun onRequestFailure() {
        call = null
        progressBarManager.hide()
    }

    override fun onResume() {
        super.onResume()

        startProgressUpdater()
    }

    override fun onStartLoading() {
        progressBarManager.show()
    }

    override fun onStopLoading() {
        call = null
        progressBarManager.hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners register only while a context is attached.
        context?.let {
            TilePushHub.addTileListener(tileEventListener, it, appInfos)
            TilePushHub.addProgramListener(this, it, appInfos)
            TilePushHub.addPersonListener(this, it, appInfos)
        }
    }

    // endregion
}

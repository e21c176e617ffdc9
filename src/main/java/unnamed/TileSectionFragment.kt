/*
 * Fragment that loads one tile section into its grid and keeps it current. Arguments give the page
 * state whose url drives the request. When the grid is ready, the response updates the tracking
 * page and is then appended as tiles. Between view creation and destruction it listens on
 * TilePushHub for program, person and tile events. A Handler runnable refreshes live progress on a
 * repeating delay while the fragment is resumed and not scrolling.
 */
package unnamed

import unnamed.Logger
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import org.koin.android.ext.android.inject
import retrofit2.Call
import tv.molotov.android.App
import tv.molotov.android.tech.spreading.PersonActionResponseListener
import tv.molotov.android.tech.spreading.ProgramActionResponseListener
import tv.molotov.android.tech.tracking.TrackingAware
import tv.molotov.android.ui.template.RequestReason
import tv.molotov.androidcore.AppInfos
import tv.molotov.model.push.TileEvent
import tv.molotov.model.reponse.SingleSectionResponse
import tv.molotov.model.response.PersonActionResponse
import tv.molotov.model.response.ProgramActionResponse
import tv.molotov.model.response.TileSectionResponse
import tv.molotov.model.tracking.ApiPageHolder
import tv.molotov.model.tracking.TrackPage
import tv.molotov.model.transform
import tv.molotov.network.api.ApiCalls

@StabilityInferred(parameters = 0)
open class TileSectionFragment : BaseGridFragment(), TrackingAware {

    companion object {

        private val TAG = TileSectionFragment::class.java.simpleName
    }

    /**
     * Set in readArguments. If it stays null, the default call asks getCatalogSection2 for a null
     * url.
     */
    private var pageInfo: ActionPageState? = null

    private var progressHandler: Handler? = null
    private lateinit var liveProgressUpdater: Runnable
    /**
     * Its slug decides which pushed tile events apply to this page. It is filled from the API page
     * in handleTracking before tiles are wrapped.
     */
    private val trackPage = TrackPage.unset()

    private val tileEventListener = object : AbstractTileEventListener() {
        override fun onTileEvent(event: TileEvent) {
            SectionRowFactory.updateTiles(adapter, event, trackPage.slug)
        }

        override fun onTileEventReceived(event: TileEvent) {
            // Events meant for another page are dropped before queueing.
            if (TilePushHub.isNotForPage(trackPage.slug, event)) return

            queueEvent(event)
        }
    }

    private val programActionListener = ProgramActionResponseListener { response, permalink ->
        onProgramActionResponse(response, permalink)
    }
    private val personActionListener = PersonActionResponseListener { response, personId ->
        onPersonActionResponse(response, personId)
    }

    private val appInfos by inject<AppInfos>()

    private fun initProgressUpdater() {
        Logger.debug("Init handler and progress updater")
        // The handler is created once and survives a recreated view, but the runnable is rebuilt
        // on every call.
        if (progressHandler == null) {
            progressHandler = Handler()
        }

        liveProgressUpdater = object : Runnable {
            override fun run() {
                Logger.verbose("run liveProgressUpdater")
                refreshProgress()

                tileEventListener.onLiveRefresh()
                // Reposting itself makes the refresh repeat every interval until removeCallbacks
                // runs in stopProgressUpdater or startProgressUpdater.
                progressHandler?.postDelayed(this, TilePushHub.LIVE_REFRESH_INTERVAL_MS.toLong())
            }
        }
    }

    private fun onPersonActionResponse(response: PersonActionResponse, id: Int) {
        SectionRowFactory.updatePersonActions(adapter, response)
    }

    private fun onProgramActionResponse(response: ProgramActionResponse, id: Int) {
        SectionRowFactory.updateProgramActions(adapter, response, id)
    }

    private fun startProgressUpdater() {
        // progressHandler is set just before liveProgressUpdater, so this check also keeps the
        // lateinit runnable from being read before initProgressUpdater has run.
        if (progressHandler != null) {
            Logger.debug("Start the progress updater in ${TilePushHub.LIVE_REFRESH_DELAY_MS} ms")
            // Removing first means resume and scroll-idle calls don't leave two copies of the
            // runnable chained at once.
            progressHandler?.removeCallbacks(liveProgressUpdater)
            progressHandler?.postDelayed(
                liveProgressUpdater,
                TilePushHub.LIVE_REFRESH_DELAY_MS.toLong()
            )
        }
    }

    private fun stopProgressUpdater() {
        if (progressHandler != null) {
            Logger.debug("Stop the progress updater")
            progressHandler?.removeCallbacks(liveProgressUpdater)
        }
    }

    private fun refreshProgress() {
        SectionRowFactory.notifyAllChanged(adapter)
    }

    protected open fun addSection(response: SingleSectionResponse) {
        // New tiles are appended after the rows already present.
        adapter.addAll(adapter.size(), SectionRowFactory.wrapTiles(response.section, trackPage))
    }

    protected fun getPageInfo(): ActionPageState? = pageInfo

    protected fun getTrackPage(): TrackPage = trackPage

    protected open fun createTileSectionCall(): Call<TileSectionResponse> =
        ApiCalls.getCatalogSection2(pageInfo?.url)

    override fun readArguments(args: Bundle?) {
        super.readArguments(args)

        args?.let {
            // The navigators hand a page on as a descriptor, a screen's own pages as a page state.
            pageInfo = BundleUtils.getPageState(it, App.getAppCache())
                ?: PageDescriptorExtras.fromBundle(it, App.getAppCache())?.let(ActionPageStateFactory::fromDescriptor)
            // A missing page or title gives an empty title.
            val s = pageInfo?.title.orEmpty()
            setTitle(s)
        }
    }

    override fun handleTracking(response: ApiPageHolder, reason: RequestReason) {
        trackPage.update(response.apiPage)
        TrackPageTracker.trackPage(trackPage)
    }

    override fun onDestroyView() {
        // These removals match the registrations made in onViewCreated.
        onStopLoading()
        TilePushHub.removeProgramListener(programActionListener)
        TilePushHub.removePersonListener(personActionListener)
        TilePushHub.removeTileListener(tileEventListener)
        super.onDestroyView()
    }

    override fun onPause() {
        stopProgressUpdater()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        startProgressUpdater()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a context no listener is registered; the removals in onDestroyView still run.
        this.context?.let {
            TilePushHub.addProgramListener(programActionListener, it, appInfos)
            TilePushHub.addPersonListener(personActionListener, it, appInfos)
            TilePushHub.addTileListener(tileEventListener, it, appInfos)
        }
        initProgressUpdater()
    }

    override fun onScrollBegin() {
        super.onScrollBegin()
        // The live refresh pauses during scrolling and restarts once the grid is idle.
        stopProgressUpdater()
    }

    override fun onScrollIdle() {
        super.onScrollIdle()
        startProgressUpdater()
    }

    override fun onGridReady() {
        onStartLoading()

        createTileSectionCall().enqueue(object : ApiCallback<TileSectionResponse>(activity, TAG) {

            override fun onSuccessful(response: TileSectionResponse?) {
                super.onSuccessful(response)

                response?.let {
                    // Tracking runs first so the track page is updated before addSection wraps
                    // tiles with it.
                    handleTracking(it, RequestReason.FIRST_LOAD)
                    addSection(it.transform())
                }
                // Loading stops even when the body is null. On error, onRequestFailure runs
                // instead.
                onStopLoading()
            }

            override fun onAnyError(apiError: ApiError) {
                super.onAnyError(apiError)

                onRequestFailure()
            }

            // The response is skipped once the fragment is no longer alive.
            override fun skipResponse(): Boolean = super.skipResponse() || !isAliveFragment()

        })
    }

}

/*
 * Shows a content detail page as leanback rows: an optional banner at index 0, then a header row,
 * then catalog sections, with a loader row at the end while a request is in flight. onCreate
 * resolves the page descriptor from the fragment arguments or the activity intent. onViewCreated
 * shows a header built from the descriptor's tile right away. Each onResume restarts a periodic
 * row refresh and asks the server for the detail again. A response that arrives before the first
 * pause fills the banner, header, poster, catalog and pending actions. After a pause only the
 * banner and header are refreshed. Program and person push events update the rows in place.
 */
package tv.molotov.android.ui.tv.detail

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import org.koin.android.ext.android.inject
import tv.molotov.android.App
import tv.molotov.android.tech.spreading.PersonActionResponseListener
import tv.molotov.android.tech.spreading.ProgramActionResponseListener
import tv.molotov.androidcore.AppInfos
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Tile
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.getChannelId
import tv.molotov.model.business.getProgramId
import tv.molotov.model.business.getUrl
import tv.molotov.model.container.TileSection
import tv.molotov.model.handle
import tv.molotov.model.playOrPay
import tv.molotov.model.reponse.DetailResponse
import tv.molotov.model.response.PersonActionResponse
import tv.molotov.model.response.ProgramActionResponse
import tv.molotov.model.response.WsDetailResponse
import tv.molotov.model.tracking.TrackPage
import tv.molotov.model.transform
import tv.molotov.network.api.ApiCalls
import unnamed.ActionPageState
import unnamed.ActionPageStateFactory
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.BannerRowPresenter
import unnamed.BundleUtils
import unnamed.PageDescriptorExtras
import tv.molotov.android.tv.presenter.row.LoaderRowPresenter
import unnamed.DetailRowPresenter.DetailRow
import unnamed.FragmentConfigurator
import unnamed.Logger
import unnamed.PersonPresenterSelector
import unnamed.R
import unnamed.ResourceIds
import unnamed.SectionRowFactory
import unnamed.ToastManager
import unnamed.TilePushHub
import unnamed.TrackPageTracker
import unnamed.TvItemClickListener
import unnamed.isAliveActivity
import unnamed.isAliveFragment
import unnamed.loadImageInto

class DetailTemplateFragment : RowsSupportFragment(), ProgramActionResponseListener, PersonActionResponseListener {

    /**
     * Null until onCreate resolves it. It supplies the request url, the tile for the early header
     * and the pending actions.
     */
    private var pageDescriptor: ActionPageState? = null
    private var adapter: ArrayObjectAdapter? = null

    /**
     * A single key is both added as the loader row and removed by it, so the same instance must be
     * kept for the fragment's life.
     */
    private lateinit var loaderSelectorKey: LoaderRowPresenter.SelectorKey
    /**
     * Set only by a successful first-load response; onProgramActionResponse checks isInitialized
     * before reading it.
     */
    private lateinit var content: BaseContent
    private var handler: Handler? = null
    private var progressUpdater: Runnable? = null
    private var headerRow: DetailRow? = null
    private var bannerRow: BannerRowPresenter.BannerRow? = null
    private var posterView: View? = null
    /**
     * Starts true and is set to false in onPause. Nothing here sets it back, so once the fragment
     * has paused, later responses take the light refresh path.
     */
    private var isActive = true

    private val appInfos: AppInfos by inject()

    /**
     * A single instance that applyApiPage updates in place and that updateCatalog passes on to the
     * sections.
     */
    private val trackPage = TrackPage.unset()


    /**
     * Reuses an existing handler if there is one. The runnable marks every row changed so live
     * progress redraws, then posts itself again every LIVE_REFRESH_INTERVAL_MS. The loop runs
     * until stopProgressUpdater removes it.
     */
    private fun initProgressUpdater() {
        Logger.info("Init handler and progress updater")
        val localHandler = handler ?: Handler()
        handler = localHandler
        val updater: Runnable =
            object : Runnable {
                override fun run() {
                    Logger.debug("run liveProgressUpdater")
                    SectionRowFactory.notifyAllChanged(adapter)
                    localHandler.postDelayed(this, TilePushHub.LIVE_REFRESH_INTERVAL_MS.toLong())
                }
            }
        progressUpdater = updater
    }

    private fun startProgressUpdater() {
        // Does nothing if initProgressUpdater has not run yet.
        val localHandler = handler ?: return
        val updater = progressUpdater ?: return
        Logger.debug(TAG, "Start the progress updater in ${TilePushHub.LIVE_REFRESH_DELAY_MS} ms")
        // Pending callbacks are removed before posting, so repeated resumes do not start a second
        // loop. The first tick comes after LIVE_REFRESH_DELAY_MS.
        localHandler.removeCallbacks(updater)
        localHandler.postDelayed(updater, TilePushHub.LIVE_REFRESH_DELAY_MS.toLong())
    }

    private fun stopProgressUpdater() {
        val localHandler = handler ?: return
        val updater = progressUpdater ?: return
        Logger.debug("Stop the progress updater")
        localHandler.removeCallbacks(updater)
    }

    /**
     * The header is displayed directly, without waiting for the response of the server.
     */
    private fun addInitialHeader() {
        // The null check keeps a recreated view from adding a second header. showHeader later
        // updates this same row.
        if (headerRow == null) {
            val tile = pageDescriptor?.tile
            if (tile != null) {
                val newHeaderRow = DetailRow(tile)
                headerRow = newHeaderRow
                adapter?.add(newHeaderRow)
            }
        }
    }

    private fun onStartLoading() {
        // Adds the loader row at the end. onStopLoading removes it by the same key when the
        // request succeeds or fails.
        adapter?.add(loaderSelectorKey)
    }

    private fun onStopLoading() {
        adapter?.remove(loaderSelectorKey)
    }

    private fun updateBanner(banner: Tile?) {
        // Only a banner with a titleFormatter is shown. A null banner, or one without a formatter,
        // leaves any existing banner row untouched.
        if (banner?.titleFormatter != null) {
            val localBannerRow = bannerRow
            if (localBannerRow == null) {
                val newBannerRow = BannerRowPresenter.BannerRow(banner)
                bannerRow = newBannerRow
                // The first banner goes in at index 0 and pushes the header down. Later banners
                // reuse the row and refresh only position 0.
                adapter?.add(0, newBannerRow)
            } else {
                localBannerRow.setBanner(banner)
                adapter?.notifyArrayItemRangeChanged(0, 1)
            }
        }
    }

    /**
     * Updates the header row and shows the poster behind it.
     */
    private fun showHeader(activity: FragmentActivity, response: DetailResponse<out BaseContent>) {
        if (response.detailHeader == null) {
            return
        }
        val content = response.content

        // The header sits right after the banner: index 1 when a banner row exists, 0 when it does
        // not. This is why updateBanner runs before showHeader.
        val offset = if (bannerRow != null) 1 else 0
        val localHeaderRow = headerRow
        if (localHeaderRow == null) {
            val newHeaderRow = DetailRow(response)
            headerRow = newHeaderRow
            adapter?.add(offset, newHeaderRow)
        } else {
            localHeaderRow.setResponse(response)
            adapter?.notifyArrayItemRangeChanged(offset, 1)
        }

        // The poster is inflated into the activity's content root and added at index 0, so it is
        // drawn behind the rows. The previous poster is removed first, so repeated responses keep
        // a single poster.
        val posterTarget = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val root = LayoutInflater.from(activity).inflate(R.layout.detail_poster, posterTarget, false)

        val poster = root.findViewById<View>(ResourceIds.posterImage) as ImageView
        val progress = root.findViewById<View>(ResourceIds.posterProgress)
        poster.scaleType = ImageView.ScaleType.CENTER_CROP

        poster.loadImageInto(
            context = activity.baseContext,
            url = content.getUrl("poster"),
            view = progress,
            errorColor = activity.resources.getColor(R.color.poster_background)
        )
        posterView?.let { posterTarget.removeView(it) }
        posterTarget.addView(root, 0)
        posterView = root
    }

    private fun updateCatalog(catalog: List<TileSection>?, page: TrackPage?) {
        SectionRowFactory.addSections(adapter, catalog.orEmpty(), page)
    }

    private fun handleDetailResponse(activity: FragmentActivity, response: DetailResponse<out BaseContent>) {
        // A response without header content cannot fill the page. The error is logged, a toast is
        // shown and the activity finishes.
        val content = response.detailHeader?.content
        if (content == null) {
            val message = "response.content is null, isAdded: $isAdded, isDetached: $isDetached"
            Logger.error(NullPointerException(message), message)
            ToastManager.showShortResource(R.string.generic_error_message)
            activity.finish()
            return
        }
        // content is stored first, so program push events can match it from here on. The banner is
        // then placed before the header so the header's offset accounts for it.
        this.content = content
        updateBanner(response.banner)
        showHeader(activity, response)
        updateCatalog(response.catalog, trackPage)
        handleContentActions(response.content)
    }

    private fun loadDetail() {
        val pageDescriptor = pageDescriptor
        val activity = activity
        if (pageDescriptor == null || activity == null) {
            return
        }
        val call = ApiCalls.getContentDetail2(pageDescriptor.url)
        call?.enqueue(object : ApiCallback<WsDetailResponse?>(activity, TAG) {
            // The response is dropped when the fragment is no longer alive, as well as in the
            // cases the base callback skips.
            override fun skipResponse(): Boolean {
                return super.skipResponse() || !this@DetailTemplateFragment.isAliveFragment()
            }

            override fun onSuccessful(body: WsDetailResponse?) {
                super.onSuccessful(body)
                @Suppress("UNCHECKED_CAST")
                val response = body?.transform(pageDescriptor)!! as DetailResponse<out BaseContent>
                // The full path (tracking, catalog, actions) runs only before the first pause. A
                // reload after resume only refreshes the banner and header.
                if (this@DetailTemplateFragment.isActive) {
                    applyApiPage(body)
                    handleDetailResponse(activity, response)
                } else {
                    // Unlike updateBanner, this path also removes a banner row that the new
                    // response no longer carries.
                    if (response.banner == null) {
                        adapter?.remove(bannerRow)
                        bannerRow = null
                    } else {
                        updateBanner(response.banner)
                    }
                    showHeader(activity, response)
                }
                onStopLoading()
            }

            override fun onAnyError(apiError: ApiError) {
                super.onAnyError(apiError)
                onStopLoading()
            }
        })
    }

    /**
     * Pending actions run once and are then cleared from the descriptor, so a later full load does
     * not repeat them.
     */
    private fun handleContentActions(content: BaseContent?) {
        val actions = pageDescriptor?.actions
        actions.handle()
        pageDescriptor?.actions = null

        val activity = activity ?: return
        // When the intent asks to start playback, a video content item starts playing, or asks the
        // user to pay, once its detail has loaded.
        if (content is VideoContent && activity.intent.getBooleanExtra("android.intent.extra.START_PLAYBACK", false)) {
            content.playOrPay(activity, null)
        }
    }

    private fun startLoading() {
        onStartLoading()
        loadDetail()
    }

    /**
     * Updates the shared trackPage from the API page and reports it. handleDetailResponse then
     * hands the same instance to the catalog sections.
     */
    private fun applyApiPage(response: WsDetailResponse) {
        trackPage.update(response.apiPage)
        TrackPageTracker.trackPage(trackPage)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs before onResume, so startProgressUpdater finds the handler and runnable
        // already set.
        initProgressUpdater()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Push listeners are tied to the view's lifetime and removed in onDestroyView.
        addInitialHeader()
        if (context != null) {
            TilePushHub.addProgramListener(this, context, appInfos)
            TilePushHub.addPersonListener(this, context, appInfos)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a live activity the fragment gets no adapter or loader key, so later lifecycle
        // calls find those fields unset.
        val activity = activity ?: return
        if (!activity.isAliveActivity()) {
            return
        }

        val args = arguments
        // Fragment arguments take priority over the activity intent. If neither yields a
        // descriptor, the activity shows an error and finishes.
        // The navigators hand the page under PageDescriptorExtras' key (a plain descriptor gets a
        // page state with its title, template and url), the screens' own pages as a page state.
        pageDescriptor = (if (args != null) BundleUtils.getPageState(args, App.getAppCache()) else null)
                ?: (PageDescriptorExtras.fromBundle(args, App.getAppCache())
                    ?: PageDescriptorExtras.fromBundle(activity.intent.extras, App.getAppCache()))?.let(ActionPageStateFactory::fromDescriptor)

        if (pageDescriptor == null) {
            val message = "pageDescriptor is null, isAdded: $isAdded, isDetached: $isDetached"
            Logger.warn(message)
            ToastManager.showShortResource(R.string.generic_error_message)
            activity.finish()
            return
        }

        FragmentConfigurator.configure(this)

        loaderSelectorKey = LoaderRowPresenter.SelectorKey()

        // The fragment's adapter and the adapter field are the same instance, which the row
        // helpers change in place.
        setAdapter(ArrayObjectAdapter(PersonPresenterSelector()).also {
            adapter = it
        })

        @Suppress("Deprecation")
        setOnItemViewClickedListener(TvItemClickListener(activity))
    }

    override fun onDestroyView() {
        TilePushHub.removeProgramListener(this)
        TilePushHub.removePersonListener(this)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // After this, a response for the reload started by the next onResume only refreshes the
        // banner and header.
        isActive = false
        stopProgressUpdater()
    }

    override fun onResume() {
        super.onResume()
        startProgressUpdater()
        // Every resume reloads the detail and shows the loader row until the request ends.
        startLoading()
    }

    override fun onPersonActionResponse(response: PersonActionResponse?, action: Int) {
        // Person events are passed to the rows whatever content this page shows.
        SectionRowFactory.updatePersonActions(adapter, response)
    }

    override fun onProgramActionResponse(response: ProgramActionResponse?, action: Int) {
        if (!this::content.isInitialized) {
            return
        }
        val content = content
        if (isAdded && content is VideoContent) {
            val videoContent = content
            val contentChannelId = videoContent.getChannelId()
            val contentProgramId = videoContent.getProgramId()

            // Both ids must be non-null and equal to the event's. For example, content with
            // channel 5 and program 9 matches an event with 5 and 9; content whose channel id is
            // null never matches.
            if (contentChannelId != null && contentChannelId == response?.channelId && contentProgramId != null && contentProgramId == response?.programId) {
                // The header is redrawn only for events outside the listed set. The section rows
                // are updated for every matching event.
                if (canCheckBookingForProgramActionEvent(action)) {
                    SectionRowFactory.notifyItemChanged(adapter, headerRow)
                }
                SectionRowFactory.updateProgramActions(adapter, response, action)
            }
        }
    }

    /**
     * Returns false for the seven listed event codes and true for any other code. For example, 112
     * gives false and 104 gives true.
     */
    private fun canCheckBookingForProgramActionEvent(programActionEvent: Int): Boolean {
        val authorizedActionEvents = setOf(112, 110, 111, 100, 101, 102, 103)
        return !authorizedActionEvents.contains(programActionEvent)
    }

    companion object {

        private val TAG = DetailTemplateFragment::class.java.simpleName
    }
}

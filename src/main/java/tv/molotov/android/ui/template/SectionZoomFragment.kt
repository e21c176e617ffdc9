/*
 * Shows every tile of one section as a paged list that grows as the user scrolls. loadData fetches
 * the first page from pageArgs' url, and renderResponse replaces the adapter content and stores
 * the section's next-page url in nextUrl. onStopLoading then adds a trailing placeholder while
 * nextUrl is non-blank and removes it otherwise. The scroll listener calls loadNextPage when the
 * list settles at its end, which appends the next page and moves nextUrl forward. Tile events from
 * the tracker update the adapter in place.
 */
package tv.molotov.android.ui.template

import android.content.Context
import android.content.res.Resources
import android.text.Html
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.inject
import tv.molotov.android.ws.RequestState
import tv.molotov.androidcore.AppInfos
import tv.molotov.model.business.getNextUrl
import tv.molotov.model.push.TileEvent
import tv.molotov.model.reponse.SingleSectionResponse
import tv.molotov.model.response.TileSectionResponse
import tv.molotov.model.tracking.ApiPageHolder
import tv.molotov.model.transform
import tv.molotov.network.api.ApiCalls
import unnamed.AbstractTileEventListener
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.PagedTileAdapter
import unnamed.R
import unnamed.ToastManager
import unnamed.applyTrackingId
import unnamed.isAliveFragment
import unnamed.updateTimeAwareSections2
import unnamed.updateTimeWithPrivateData2

/**
 * Zoom fragment to view all the content of a section.
 */
open class SectionZoomFragment : ListTemplateFragment<PagedTileAdapter>() {

    private val appInfos: AppInfos by inject()

    /**
     * Url of the next page, shared by renderResponse, loadNextPage, onStopLoading and the scroll
     * listener; null or blank means no further page.
     */
    private var nextUrl: String? = null

    private val tileListener = object : AbstractTileEventListener() {
        override fun onTileEvent(tileEvent: TileEvent) {
            adapter.handleTileEvent(tileEvent)

            // if the section is "empty", we hide it.
            if (adapter.itemCount == 1 && adapter.getItem(0).tile == null) {
                // A single item with no tile counts as an empty section, so the whole list is
                // hidden; nothing here shows it again.
                recyclerView.visibility = View.GONE
            }
        }

        // Received events are passed to queueEvent rather than applied directly; onTileEvent is
        // where they reach the adapter.
        override fun onTileEventReceived(event: TileEvent) {
            queueEvent(event)
        }
    }

    override fun getTracker(): AbstractTileEventListener? = tileListener

    override fun getLayoutResId(): Int = R.layout.list_template

    override fun createAdapter(context: Context?): PagedTileAdapter {
        return PagedTileAdapter(appInfos)
    }

    /**
     * Creates the scroll listener for infinite scrolling.
     *
     * @return The scroll listener.
     */
    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Each check below returns early, so a load starts only when scrolling has stopped
                // at the last item. For example, with 20 items, the last visible position must be
                // 19.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }

                // Check if we've reached the end of the list
                if (layoutManager.findLastVisibleItemPosition() < layoutManager.itemCount - 1) {
                    return
                }

                // don't do anything if we're loading data.
                if (RequestState.PENDING == requestState) {
                    return
                }

                // if the next url is not set, skip the loading
                if (nextUrl.isNullOrEmpty()) {
                    return
                }

                // A whitespace-only nextUrl passes the empty check above, but onStopLoading
                // removed the placeholder for it, so no load starts.
                if (adapter.hasPlaceholder()) {
                    loadNextPage(nextUrl)
                }
            }
        }
    }

    /**
     * Renders api data and display it.
     *
     * @param response the api response object
     */
    private fun renderResponse(response: SingleSectionResponse) {
        val sectionEntity = response.section
        val title = response.pageTitle

        if (title != null) {
            toolbar?.run {
                this.title = Html.fromHtml(title)
            }
        }

        // The first page replaces earlier content, so a refresh or reload does not duplicate
        // items.
        adapter.clear()
        adapter.addSection(sectionEntity, null)
        adapter.notifyDataSetChanged()

        // This is set before loadData calls onStopLoading, which reads it to decide the
        // placeholder.
        nextUrl = sectionEntity.getNextUrl()
    }

    /**
     * Loads a page using section's next url.
     *
     * @param requestUrl The next url for the request.
     */
    protected fun loadNextPage(requestUrl: String?) {
        if (!isAliveFragment()) {
            return
        }

        // Each success path below ends with onStopLoading. Errors go to onRequestFailure instead.
        onStartLoading()

        ApiCalls.getCatalogSection2(requestUrl)
            .enqueue(object : ApiCallback<TileSectionResponse>(activity, TAG) {
                override fun onSuccessful(response: TileSectionResponse?) {
                    super.onSuccessful(response)

                    val section = response?.section
                    if (section == null) {
                        // nextUrl is left unchanged, so onStopLoading keeps the placeholder and a
                        // later scroll can try this page again.
                        ToastManager.showShortResource(R.string.empty_response_error)
                        onStopLoading()
                        return
                    }

                    // Set slug from the api page
                    response?.apiPage?.let {
                        section.applyTrackingId(it.slug)
                    }

                    // New items go after the current ones. For example, with 21 items and 20
                    // added, positions 21 to 40 are notified.
                    val previousSize = adapter.itemCount
                    val addedCount = adapter.appendSectionItems(section)

                    adapter.notifyItemRangeInserted(previousSize, addedCount)
                    nextUrl = section.getNextUrl()

                    onStopLoading()
                }

                override fun onAnyError(apiError: ApiError) {
                    super.onAnyError(apiError)

                    // nextUrl stays as it was, so the same page is requested on the next load.
                    onRequestFailure()
                }

                override fun skipResponse(): Boolean {
                    // A response that arrives after the fragment is no longer alive is dropped.
                    return !this@SectionZoomFragment.isAliveFragment() || super.skipResponse()
                }
            })
    }

    /**
     * reason is only passed on to handleTracking.
     */
    override fun loadData(reason: RequestReason) {
        if (!isAliveFragment()) {
            return
        }

        onStartLoading()

        ApiCalls.getCatalogSection2(pageArgs?.url)
            .enqueue(object : ApiCallback<TileSectionResponse>(activity, TAG) {
                override fun onSuccessful(section: TileSectionResponse?) {
                    super.onSuccessful(section)

                    if (section == null) {
                        ToastManager.showShortResource(R.string.empty_response_error)
                        onStopLoading()
                        return
                    }

                    // Tracking is updated from the raw response before it is transformed and
                    // rendered.
                    handleTracking(section, reason)

                    renderResponse(section.transform())
                    onStopLoading()
                }

                override fun onAnyError(apiError: ApiError) {
                    super.onAnyError(apiError)

                    onRequestFailure()
                }

                override fun skipResponse(): Boolean {
                    return super.skipResponse() || !this@SectionZoomFragment.isAliveFragment()
                }
            })
    }

    /**
     * Only the toolbar is rebuilt here; the res argument is not read.
     */
    override fun applyResources(res: Resources) {
        setupToolbar()
    }

    override fun handleTracking(response: ApiPageHolder, reason: RequestReason) {
        trackPage.update(response.apiPage)
        // The updated tracking page is attached to the adapter, so tiles added afterwards carry
        // it.
        adapter.attachPage(trackPage)
    }

    override fun resetContent() {
        adapter.clear()
    }

    override fun onLiveTick() {
        recyclerView.updateTimeAwareSections2()
    }

    override fun onLiveUpdate() {
        recyclerView.updateTimeWithPrivateData2()
    }

    /**
     * The placeholder marks that more pages exist and keeps the scroll listener able to load them.
     */
    override fun onStopLoading() {
        super.onStopLoading()

        if (nextUrl.isNullOrBlank()) {
            adapter.removePlaceholder()
        } else {
            adapter.addPlaceholder()
        }
    }

    override fun setupRecyclerView(context: Context?) {
        super.setupRecyclerView(context)

        // This listener is added after the base setup, which is expected to have created
        // recyclerView.
        recyclerView.addOnScrollListener(createScrollListener())
    }

    override fun setupToolbar() {
        toolbar?.run {
            setupNavigation(this)
            setupMenu(this)
        }
    }

    companion object {

        private val TAG = SectionZoomFragment::class.java.simpleName
    }
}

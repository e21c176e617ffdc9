package tv.molotov.android.ui.mobile.detail

import android.content.Context
import android.os.Bundle
import android.view.View
import retrofit2.Call
import tv.molotov.android.ui.template.BaseSectionListFragment
import tv.molotov.android.ui.template.RequestReason
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Tile
import tv.molotov.model.reponse.DetailHeader
import tv.molotov.model.reponse.DetailResponse
import tv.molotov.model.response.WsDetailResponse
import tv.molotov.model.transform
import tv.molotov.network.api.ApiCalls
import unnamed.ActionPageState
import unnamed.OfferUrls
import unnamed.R
import unnamed.ResourceIds
import unnamed.ToastManager

/**
 * The phone's detail page (a program, a season, a person, an offer): the sections of the page that
 * the navigator's descriptor names. The tile it was opened from is shown first, then the page's
 * header once it is loaded. Subclasses give their layout and header (DetailOfferFragment: the
 * offer's program header and its footer buttons).
 */
open class DetailTemplateFragment : BaseSectionListFragment<WsDetailResponse>() {

    override fun getLayoutResId(): Int = R.layout.fragment_detail_template

    override fun createCall(context: Context): Call<WsDetailResponse>? = ApiCalls.getContentDetail2(pageArgs?.url)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        (pageArgs as? ActionPageState)?.tile?.let { showTile(it) }
        // The navigators defer an offer page's load (differ_load) to the end of its opening
        // transition; opened as a destination of the home's graph it has none, so it loads now.
        if (isDifferLoad) loadFirstPage()
    }

    override fun onPageResponse(response: WsDetailResponse, reason: RequestReason) {
        super.onPageResponse(response, reason)
        // A page opened from a plain descriptor gets a page state with its title, template and url.
        val pageState = pageArgs as? ActionPageState ?: ActionPageState(
            title = pageArgs?.title.orEmpty(),
            template = pageArgs?.template.orEmpty(),
            url = pageArgs?.url.orEmpty(),
            metadata = HashMap()
        )
        @Suppress("UNCHECKED_CAST")
        onDetailLoaded(response.transform(pageState) as DetailResponse<out BaseContent>)
    }

    /** The page is loaded: its header, then its sections. */
    protected open fun onDetailLoaded(response: DetailResponse<out BaseContent>) {
        showDetailHeader(response.detailHeader)
        showSections(response.catalog)
    }

    /** Looks up the subclass's own views, once the page's view exists. */
    protected open fun bindViews() {}

    protected fun rootView(): View = requireView()

    /** The tile that the page was opened from, shown until the page's header is loaded. */
    protected open fun showTile(tile: Tile) {
        detailHeaderView()?.bindTile(tile, pageArgs?.template.orEmpty())
    }

    /** The page's header (a video or a person); a recording reloads the user data (the header's state on the next bind), an error is shown as a toast. */
    protected open fun showDetailHeader(detailHeader: DetailHeader<out BaseContent>?) {
        detailHeader ?: return
        detailHeaderView()?.bindDetailHeader(
            detailHeader,
            onRecordSuccess = { OfferUrls.refreshUserData(context) },
            onRecordError = { message -> message?.let { ToastManager.showShortText(it) } },
            action = 0
        )
    }

    /** The header view of this page's layout; the subclasses' own layouts have none. */
    private fun detailHeaderView(): DetailHeaderView? = view?.findViewById(ResourceIds.detailHeader)
}

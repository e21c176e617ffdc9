package tv.molotov.android.ui.mobile.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import tv.molotov.android.App
import tv.molotov.app.R
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Tile
import tv.molotov.model.reponse.DetailHeader
import tv.molotov.model.reponse.DetailResponse
import tv.molotov.model.response.WsDetailResponse
import tv.molotov.model.transform
import tv.molotov.network.api.ApiCalls
import unnamed.ActionPageState
import unnamed.ApiCallback
import unnamed.ActionSerializer
import unnamed.Ids
import unnamed.PageDescriptorExtras
import unnamed.isAliveFragment

/**
 * The phone's detail page: it shows the tile it was opened from, loads the page that its page state
 * names and shows the page's header; [DetailOfferFragment] adds the offer's buttons.
 */
open class DetailTemplateFragment : Fragment() {

    private var pageDescriptor: ActionPageState? = null
    private var rootView: View? = null
    private var programHeader: OfferProgramHeaderView? = null

    open val layoutResId: Int
        get() = R.layout.fragment_detail_template

    fun rootView(): View = rootView ?: requireView()

    fun programHeader(): OfferProgramHeaderView? = programHeader

    fun setProgramHeader(header: OfferProgramHeaderView?) {
        programHeader = header
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment's arguments first, then the activity's intent: the navigators put the page
        // there under its app cache key (PageDescriptorExtras).
        pageDescriptor = (arguments ?: activity?.intent?.extras)
            ?.getString(PageDescriptorExtras.KEY_PAGE_DESCRIPTOR)
            ?.let { App.getAppCache().get(it) }
            ?.let { ActionSerializer.fromJson(it, ActionPageState::class.java) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutResId, container, false).also { rootView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        pageDescriptor?.tile?.let { showTile(it) }
        loadDetail()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
        programHeader = null
    }

    open fun bindViews() {
        setProgramHeader(rootView().findViewById(Ids.program_header))
    }

    open fun showTile(tile: Tile) {
        programHeader()?.bindTile(tile)
    }

    open fun showDetailHeader(detailHeader: DetailHeader<out BaseContent>?) {
        if (detailHeader == null) return
        programHeader()?.bindProgram(detailHeader)
    }

    /**
     * The loaded page: its header is shown.
     */
    open fun onDetailLoaded(response: DetailResponse<out BaseContent>) {
        showDetailHeader(response.detailHeader)
    }

    private fun loadDetail() {
        val pageDescriptor = pageDescriptor ?: return
        val context = context ?: return
        ApiCalls.getContentDetail2(pageDescriptor.url).enqueue(object : ApiCallback<WsDetailResponse>(context, TAG) {
            // A page that arrives once the fragment is gone is dropped.
            override fun skipResponse(): Boolean =
                super.skipResponse() || !this@DetailTemplateFragment.isAliveFragment() || rootView == null

            override fun onSuccessful(body: WsDetailResponse?) {
                super.onSuccessful(body)
                val response = body?.transform(pageDescriptor) ?: return
                // A page without content has no header to show.
                if (response.detailHeader?.content == null) return
                @Suppress("UNCHECKED_CAST")
                onDetailLoaded(response as DetailResponse<BaseContent>)
            }
        })
    }

    companion object {
        private const val TAG = "DetailTemplateFragment"
    }
}

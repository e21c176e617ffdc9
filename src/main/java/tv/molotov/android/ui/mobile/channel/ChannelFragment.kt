/*
 * Shows one channel's page. createCall fetches the detail for the page URL, and onPageResponse
 * fills the section list, the badge, the header background and the collapsing toolbar title, then
 * passes any advertising to the sticky ad pipeline. Ads travel through advertisingEvents, a shared
 * flow that collectStickyAds consumes together with the cast flag and the loading state.
 * Collection starts in onViewCreated. onCreateView must run first, because it assigns binding and
 * the view fields that the base class uses. The isFirstLoad flag is cleared on the first pause, so
 * every later resume reloads the page.
 */
package tv.molotov.android.ui.mobile.channel

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import retrofit2.Call

import com.google.android.material.appbar.CollapsingToolbarLayout

import tv.molotov.android.component.layout.ChannelBackgroundView
import tv.molotov.android.component.layout.EphemeralBadgeView
import tv.molotov.android.feature.cast.CastOnFlow
import tv.molotov.android.ui.template.BaseSectionListFragment
import tv.molotov.android.ui.template.RequestReason
import tv.molotov.android.ui.template.item.NavItem
import tv.molotov.app.base.R
import tv.molotov.app.base.databinding.FragmentChannelBinding
import tv.molotov.component.advertising.AdModel
import tv.molotov.component.advertising.collectStickyAds
import tv.molotov.component.advertising.toStickyAdModel
import tv.molotov.model.transform
import tv.molotov.model.container.Advertising
import tv.molotov.model.response.ChannelDetailResponse
import tv.molotov.network.api.ApiCalls

import unnamed.StickyAdModel
import unnamed.toItemSizeEntities

class ChannelFragment : BaseSectionListFragment<ChannelDetailResponse>() {
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private var backgroundView: ChannelBackgroundView? = null
    private var badgeView: EphemeralBadgeView? = null
    private lateinit var binding: FragmentChannelBinding
    /**
     * Stays true until the first onPause, so the first onResume after creation does not call
     * loadData with RELOAD.
     */
    private var isFirstLoad = true

    override fun getLayoutResId(): Int {
        return R.layout.fragment_channel
    }

    /**
     * Pins the toolbar so it stays in place while the header collapses. Params of another type are
     * wrapped in new CollapsingToolbarLayout.LayoutParams built from them. When toolbar is null,
     * the method returns before calling super.
     */
    override fun applyResources(res: Resources) {
        val toolbar = toolbar ?: return
        val params = toolbar.layoutParams
        toolbar.layoutParams = ((params as? CollapsingToolbarLayout.LayoutParams) ?: CollapsingToolbarLayout.LayoutParams(params))
                .apply { collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN }
        toolbar.requestLayout()
        super.applyResources(res)
    }

    /**
     * Sticky ads are posted here and consumed by the flow handed to collectStickyAds.
     */
    private val advertisingEvents = MutableSharedFlow<AdModel.StickyAdModel?>(extraBufferCapacity = 1)

    /**
     * binding is lateinit, so anything that reads it before this runs throws. The base class's
     * recyclerView, swipeRefreshLayout and placeholderLayout are assigned here as well.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChannelBinding.inflate(inflater)
        collapsingToolbar = binding.collapsingToolbar
        setToolbar(binding.toolbar)
        backgroundView = binding.channelBackground
        badgeView = binding.ephemeralBadge
        recyclerView = binding.recyclerView
        swipeRefreshLayout = binding.swipeRefresh
        placeholderLayout = binding.placeholder
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        isFirstLoad = false
    }

    override fun onResume() {
        super.onResume()
        // Reload the page when coming back after a pause
        if (!isFirstLoad) {
            loadData(RequestReason.RELOAD)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super and after onCreateView, so the lambda can read binding. The ad
        // container is looked up through that lambda rather than passed directly.
        collectStickyAds(advertisingController, advertisingEvents, CastOnFlow.isCastOnFlow, loadingLiveData.asFlow()) {
            binding.layoutAdSticky.rootLayout
        }
    }

    override fun createCall(context: Context): Call<ChannelDetailResponse> {
        // When pageArgs is null, a null URL is passed to getChannelDetail2.
        return ApiCalls.getChannelDetail2(pageArgs?.url)
    }

    override fun onPageResponse(response: ChannelDetailResponse, reason: RequestReason) {
        super.onPageResponse(response, reason)
        // Sections come from the transformed response, while the header data is read from the raw
        // response's channel.
        val catalogResponse = response.transform()
        val channel = response.channel
        showSections(catalogResponse.catalog)
        badgeView?.bindChannel(channel)
        backgroundView?.setupHeader(channel)
        collapsingToolbar?.run {
            title = channel.title
            // The title is stored on the collapsing layout, but with isTitleEnabled false the
            // layout does not draw it.
            isTitleEnabled = false
        }
        // Runs on every response, so a reload that has no advertising hides the sticky ad layout
        // again.
        showAdvertising(response.advertising)
    }

    private fun showAdvertising(advertising: Advertising?) {
        // A null value hides the layout and emits nothing into advertisingEvents.
        if (advertising == null) {
            binding.layoutAdSticky.root.visibility = View.GONE
            return
        }

        // Missing tag and format become empty strings, and sizes go through toItemSizeEntities.
        val advertisingData = StickyAdModel(
            tag = advertising.tag ?: "",
            format = advertising.format ?: "",
            sizes = toItemSizeEntities(advertising.sizes),
            keysValues = advertising.keysValues,
            contentUrl = advertising.contentUrl)
        advertisingEvents.tryEmit(advertisingData.toStickyAdModel())
    }


    override fun setupToolbar() {
        toolbar?.let {
            // Clearing first means setupMenu starts from an empty menu each time this runs.
            it.menu.clear()
            setupMenu(it)
            setupNavigation(it)
        }
    }

    /**
     * The body is empty, so anchor changes never update a subtitle on this page.
     */
    override fun updateSubtitle(anchor: NavItem) {}
}

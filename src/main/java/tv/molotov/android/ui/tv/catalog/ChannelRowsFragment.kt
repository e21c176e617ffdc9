/*
 * Shows a channel's page as leanback rows on top of a channel background view. createSectionCall
 * returns null, so loadSections makes its own channel detail request. On success it updates
 * tracking, adds one row per catalog section chosen by type, then sets the background and may
 * append a subtitle row. Showing a paywall banner sets a flag, and a later activity result with
 * request code 35 then rebuilds the rows from an empty adapter.
 */
package tv.molotov.android.ui.tv.catalog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ArrayObjectAdapter
import retrofit2.Call
import tv.molotov.android.App
import tv.molotov.android.component.layout.ChannelBackgroundView
import tv.molotov.model.business.Channel
import tv.molotov.model.business.displayChannelSection
import tv.molotov.model.business.displayPaywallBanner
import tv.molotov.model.business.getSubtitleStr
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.response.ChannelDetailResponse
import tv.molotov.model.transform
import tv.molotov.network.api.ApiCalls
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.LoadingOverlay
import unnamed.Logger
import unnamed.PageDescriptor
import unnamed.PageDescriptorExtras
import unnamed.R
import unnamed.SectionAdapter
import unnamed.SectionRowFactory
import unnamed.SectionRowsFragment
import unnamed.TextRow
import unnamed.ToastManager

class ChannelRowsFragment : SectionRowsFragment() {

    private var pageDescriptor: PageDescriptor? = null
    private var backgroundView: ChannelBackgroundView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (backgroundView?.parent as? ViewGroup)?.removeView(backgroundView)
        // Any background left from an earlier view is removed from its parent first, so recreating
        // the view does not stack backgrounds. The new one is inserted at index 0 so that it sits
        // behind the fragment's view.
        backgroundView = ChannelBackgroundView(activity?.baseContext!!)
        (view.parent as ViewGroup).addView(backgroundView,0)
    }

    companion object {

        /**
         * Also used as the callback tag by ChannelDetailFragment.
         */
        val TAG = ChannelRowsFragment::class.java.simpleName
    }

    /**
     * The subtitle row is appended only when the channel's endAt is positive, and it lands after
     * the section rows because this runs after bindSections.
     */
    private fun bindChannelDetail(channelDetailResponse: ChannelDetailResponse) {
        val channel: Channel? = channelDetailResponse.transform().content as Channel?
        backgroundView?.setupBackground(channel)

        channel?.let { channel ->
            if (channel.endAt > 0) {
                (adapter as ArrayObjectAdapter).add(TextRow(channel.getSubtitleStr()))
            }
        }
    }

    /**
     * Returns null because loading is done by loadSections instead.
     */
    override fun createSectionCall(context: Context?): Call<SectionMapResponse>? {
        return null
    }

    private fun bindSections(response: SectionMapResponse) {
        val sections = response.transform().catalog
        sections.forEach {
            // The first matching branch wins. A section that passes displayChannelSection is added
            // as a normal row even if it would also pass the paywall check.
            when {
                it.displayChannelSection() -> SectionRowFactory.addSection(adapter as ArrayObjectAdapter, it, trackPage)
                it.displayPaywallBanner() -> {
                    // Read in onActivityResult to decide whether the rows must be rebuilt.
                    paywallBannerShown = true
                    SectionRowFactory.addTileHeader(view, adapter as ArrayObjectAdapter, it)
                }
                it.context.layout == "grid" && it.context.displayType == "landscape" -> {
                    SectionRowFactory.addSection(adapter as ArrayObjectAdapter, it, trackPage)
                }
                else -> SectionRowFactory.addGenericSection(adapter as ArrayObjectAdapter, it, trackPage)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments take precedence, and the activity intent is the fallback. Without a descriptor
        // the activity is finished and this method returns right after super.onCreate.
        pageDescriptor = PageDescriptorExtras.fromBundle(arguments, App.getAppCache())
                ?: PageDescriptorExtras.fromBundle(activity?.intent?.extras, App.getAppCache())

        if (pageDescriptor == null) {
            Logger.warn("pageDescriptor is null, isAdded: $isAdded, isDetached: $isDetached")
            ToastManager.showShortResource(R.string.page_descriptor_missing)
            activity?.finish()
            super.onCreate(savedInstanceState)
            return
        }

        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        if (isAdded) {
            // Shown only while the fragment is attached to an activity.
            activity?.let { LoadingOverlay.show(it) }
        }
    }

    override fun loadSections() {
        // Without a descriptor there is no page to load; the activity is finishing.
        if (pageDescriptor == null) return
        onStartLoading()

        val call = ApiCalls.getChannelDetail2(pageDescriptor?.url)
        call?.enqueue(object : ApiCallback<ChannelDetailResponse>(activity, TAG) {
            override fun onSuccessful(channelDetailResponse: ChannelDetailResponse?) {
                super.onSuccessful(channelDetailResponse)

                channelDetailResponse ?: return showError(null)

                // Tracking is updated before any rows are bound.
                this@ChannelRowsFragment.updateTrackPage(channelDetailResponse)

                this@ChannelRowsFragment.bindSections(channelDetailResponse)
                bindChannelDetail(channelDetailResponse)
                onStopLoading()
            }

            override fun onAnyError(apiError: ApiError) {
                super.onAnyError(apiError)

                showError(apiError)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (paywallBannerShown && requestCode == 35) {
            // Redrawing tile section
            adapter = SectionAdapter()
            loadSections()
        }
    }
}

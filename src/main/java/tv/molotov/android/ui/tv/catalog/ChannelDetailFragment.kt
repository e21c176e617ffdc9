/*
 * Shows a channel's page as a vertical grid of carousel rows with the channel logo above them.
 * onCreate reads the page descriptor, and onViewCreated wires the GridLayoutManager,
 * ContentRowAdapter, ScrollController and SectionNavItemFactory to the grid. Every onResume then
 * requests the channel detail. The response is tracked, used to pick a logo image, and split into
 * carousel sections that are added to the adapter. onPause cancels the pending request, and a
 * scroll listener shows the logo only while the selection is at or above the first section's
 * header. presenter must exist, which onViewCreated ensures, before buildSections can add
 * anything.
 */
package tv.molotov.android.ui.tv.catalog

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import retrofit2.Call
import tv.molotov.android.App
import tv.molotov.android.ui.template.item.SectionNavItemFactory
import tv.molotov.androidcore.AppInfos
import tv.molotov.app.base.databinding.FragmentChannelDetailTvBinding
import tv.molotov.model.business.Channel
import tv.molotov.model.business.build
import tv.molotov.model.business.getUrlLarge
import tv.molotov.model.container.SectionContext
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.container.TileSection
import tv.molotov.model.response.ChannelDetailResponse
import tv.molotov.model.tracking.TrackPage
import tv.molotov.model.transform
import tv.molotov.network.api.ApiCalls
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.ContentRowAdapter
import unnamed.LogWarning
import unnamed.Logger as Logger2
import unnamed.PageDescriptor
import unnamed.PermissionChecker
import unnamed.R
import unnamed.ScrollController
import unnamed.Tracker
import tv.molotov.androidcore.binding.FragmentViewBinder
import org.koin.android.ext.android.getKoinScope
import unnamed.getPageDescriptor
import unnamed.isViewAvailable
import unnamed.loadImage
import unnamed.readPageDescriptor
import unnamed.setupGridSpans
import unnamed.viewBinding

class ChannelDetailFragment : Fragment(R.layout.fragment_channel_detail_tv) {

    /**
     * Set in onCreate; its url is the address passed to the channel detail request.
     */
    private var pageDescriptor: PageDescriptor? = null

    private val binding: FragmentChannelDetailTvBinding by viewBinding(FragmentViewBinder(FragmentChannelDetailTvBinding::class.java)::bind)
    private var adapter: ContentRowAdapter? = null
    private val appInfos: AppInfos by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(AppInfos::class, null, null)
    }

    /**
     * Shared by the layout manager, the adapter and setupGridSpans so that span sizes match the
     * grid's column count.
     */
    private val columns: Int = 6
    private var layoutManager: GridLayoutManager? = null
    /**
     * Written and read by the adapter through the two lambdas given to it in onViewCreated.
     */
    private var selectedPosition = 0
    private var presenter: SectionNavItemFactory? = null
    private var scrollController: ScrollController? = null
    /**
     * Either 1 or 0, depending on whether the first section has a non-empty title. The scroll
     * listener compares it with the selected position to decide whether the logo is shown.
     */
    private var hasTitle = 0

    companion object

    /**
     * The request in flight, replaced by each loadChannel and cancelled in onPause.
     */
    private var pendingCall: Call<ChannelDetailResponse>? = null
    private val trackPage = TrackPage.unset()

    private fun loadLogo(channelDetailResponse: ChannelDetailResponse){
        (channelDetailResponse.transform().content as Channel?)?.let {
            it.imageBundle?.apply {
                // On leanback the logo_background image is preferred, and elsewhere only logo_dark
                // is used; if neither key is present the logo view is left untouched.
                if (containsKey("logo_background") && PermissionChecker.isLeanback)
                    binding.ivLogo.loadImage(getUrlLarge("logo_background"), R.drawable.placeholder_home_swimlane_landscape)
                else if(containsKey("logo_dark"))
                    binding.ivLogo.loadImage(getUrlLarge("logo_dark"), R.drawable.placeholder_home_swimlane_landscape)
            }
        }
    }

    /**
     * Clears the adapter and flattens the catalog into carousel sections. A grid section is cut
     * into chunks of items, and each chunk becomes its own row: for example, a landscape grid with
     * 10 items gives rows of 4, 4 and 2.
     */
    private fun buildSections(channelDetailResponse: ChannelDetailResponse) {
        adapter?.clear()
        val mergedSections = mutableListOf<TileSection>()
        channelDetailResponse.transform().catalog.forEachIndexed  { index, it ->
            if(index == 0){
                // remember whether the first section shows a title
                hasTitle = if (!it.titleFormatter.build().isNullOrEmpty()) 1 else 0
            }

            if(it.context.layout == "grid"){
                // Items per row, by display type: landscape 4, logo 8, anything else 6.
                val chunkSize = when(it.context.displayType){
                    "landscape" -> 4
                    "logo" ->  8
                    else -> 6
                }
                it.items
                    ?.chunked(chunkSize)
                    ?.forEachIndexed { index, chunkedItems ->
                        if (index == 0) {
                            // The first chunk reuses the original section object and overwrites
                            // its items and layout, so it keeps its title.
                            it.items = chunkedItems
                            it.context.layout = "carousel"
                            mergedSections.add(it)
                        } else {
                            // Later chunks get a fresh section that copies display type and
                            // formats into a new context.
                            val newSectionTile = TileSection().apply {
                                context = SectionContext().apply {
                                    layout = "carousel"
                                    displayType = it.context.displayType
                                    titleFormat = it.context.titleFormat
                                    subtitleFormat = it.context.subtitleFormat
                                }
                                this.items = chunkedItems
                            }
                            mergedSections.add(newSectionTile)
                        }
                    }
            } else {
                // Sections without a layout are treated as carousels, and any other non-grid
                // layout is kept as it is.
                if (it.context.layout == null) it.context.layout = "carousel"
                mergedSections.add(it)
            }
        }
        // Nothing is added while presenter is null, that is, before onViewCreated has run.
        presenter?.let {
            adapter?.addSections(mergedSections, it)
            // focus the grid after a short delay
            binding.episodeGrid.postDelayed({focusGrid()}, 300)
        }

    }

    private fun focusGrid() {
        binding.episodeGrid.requestFocus()
    }

    private fun bindApiPage(response: SectionMapResponse) {
        trackPage.update(response.apiPage)
        Tracker.trackPage(trackPage)
    }

    /**
     * Hides the loading bar, then shows the API's message or, for a null error, the generic
     * unknown-error string.
     */
    private fun showError(apiError: ApiError?) {
        onStopLoading()
        Toast.makeText(context, apiError?.errorMessage() ?: getString(R.string.e_unknown_error), Toast.LENGTH_LONG).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments take precedence, and the activity intent is the fallback.
        pageDescriptor = arguments?.getPageDescriptor(App.getAppCache()) ?: activity?.intent?.readPageDescriptor(App.getAppCache())

        // super.onCreate is still called on this path, because a Fragment must always call it.
        if (pageDescriptor == null) {
            Logger2.warn("pageDescriptor is null, isAdded: $isAdded, isDetached: $isDetached")
            LogWarning.log(R.string.page_descriptor_missing)
            activity?.finish()
            super.onCreate(savedInstanceState)
            return
        }

        super.onCreate(savedInstanceState)
    }

    private fun onStartLoading() {
        binding.loadingBar.visibility = View.VISIBLE
    }

    private fun onStopLoading() {
        binding.loadingBar.visibility = View.GONE
    }

    private fun loadChannel() {
        onStartLoading()

        try {
            // Cancelling the earlier request keeps an older response from landing after the new
            // one.
            pendingCall?.cancel()
        } catch (e: Exception) {
            Logger2.error(e)
        }

        pendingCall = ApiCalls.getChannelDetail2(pageDescriptor?.url)

        pendingCall?.enqueue(object : ApiCallback<ChannelDetailResponse>(activity, ChannelRowsFragment.TAG) {
            override fun onSuccessful(channelDetailResponse: ChannelDetailResponse?) {
                super.onSuccessful(channelDetailResponse)
                // The response can arrive after the view is gone, when binding can no longer be
                // used.
                if (!this@ChannelDetailFragment.isViewAvailable()) return
                // An empty body is reported with the generic error message.
                channelDetailResponse ?: return showError(null)
                try {
                    bindApiPage(channelDetailResponse)
                    loadLogo(channelDetailResponse)

                    buildSections(channelDetailResponse)
                    onStopLoading()
                } catch (e: Exception) {
                    Logger2.error(e)
                }
            }

            override fun onAnyError(apiError: ApiError) {
                super.onAnyError(apiError)
                if (this@ChannelDetailFragment.isViewAvailable())
                    showError(apiError)
            }
        })
    }

    override fun onPause() {
        super.onPause()
        pendingCall?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // The page is refetched on every resume, including after onPause cancelled the earlier
        // request.
        loadChannel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutManager = GridLayoutManager(context, columns)
        // The adapter keeps the selected position in this fragment through a setter lambda and a
        // getter lambda.
        adapter = ContentRowAdapter(columns, appInfos, {selectedPosition = it}, {selectedPosition}).also {
            it.attachTrackPage(trackPage)
        }
        layoutManager?.setupGridSpans(adapter,columns)

        scrollController = ScrollController(
            adapter,
            layoutManager,
            binding.episodeGrid
        )
        presenter = SectionNavItemFactory(scrollController)

        binding.episodeGrid.adapter = adapter
        // Adds theme_4dp of space above and below each grid item.
        val spacingDecoration = ItemSpacingDecoration(resources.getDimensionPixelSize(R.dimen.theme_4dp))
        binding.episodeGrid.addItemDecoration(spacingDecoration)

        binding.episodeGrid.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // With hasTitle 1, the logo is visible at positions 0 and 1 and hidden from
                // position 2 on; with 0, it is visible only at position 0.
                if(binding.episodeGrid.selectedPosition <= hasTitle) {
                    binding.ivLogo.visibility = View.VISIBLE
                } else {
                    binding.ivLogo.visibility = View.GONE
                }
            }
        })
    }
}

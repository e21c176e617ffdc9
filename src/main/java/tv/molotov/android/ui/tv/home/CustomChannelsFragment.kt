/*
 * Shows the default section map in a home grid eight columns wide and turns each grid-layout
 * section into one-row carousels. startLoadingContent builds the request, stores it through
 * setRequest and enqueues ChannelsLoadCallback. On success the callback rebuilds the adapter's
 * sections; on error it calls onRequestFailure. onResume reads GlobalFlagStore and, when a message
 * is pending, either clears it or marks it active, depending on whether the host's top menu has
 * focus. columnCount is both the grid width and the carousel chunk size, so the two stay in step.
 */
package tv.molotov.android.ui.tv.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import retrofit2.Call
import tv.molotov.android.ui.template.RequestReason
import tv.molotov.model.container.Section
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.container.TileSection
import tv.molotov.model.transform
import tv.molotov.network.api.ApiCalls
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.GlobalFlagStore
import unnamed.isAliveFragment

class CustomChannelsFragment : BaseTvHomeFragment() {
    
    override fun getLayoutId(): Int {
        return R.layout.home_grid_fragment
    }
    
    /**
     * Also the chunk size used when the callback splits grid sections, so changing it changes both
     * the column count and how many tiles each carousel holds.
     */
    private val columnCount: Int = 8
    
    override fun getColumnCount(): Int {
        return columnCount
    }
    
    override fun readArguments(arguments: Bundle?) {
    }
    
    companion object {
        private val TAG = CustomChannelsFragment::class.java.name
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the top padding is replaced. The other three sides are read back first so the
        // values from the layout survive, and with no grid view nothing changes.
        val topMarginPx = resources.getDimensionPixelOffset(R.dimen.channels_grid_top_padding)
        val oldPaddingLeft = verticalGridView?.paddingLeft ?: 0
        val oldPaddingRight = verticalGridView?.paddingRight ?: 0
        val oldPaddingBottom = verticalGridView?.paddingBottom ?: 0
        verticalGridView?.setPadding(oldPaddingLeft, topMarginPx, oldPaddingRight, oldPaddingBottom)
    }
    
    override val itemSpacing: Int = 0
    
    override fun onResume() {
        super.onResume()
        
        // A host that doesn't implement TopMenuListener counts as focus not on the menu. So does a
        // detached fragment, where requireActivity throws.
        val isFocusOnMenu = try {
            val container = requireActivity() as? TopMenuListener
            container?.isFocusOnMenu() ?: false
        } catch (e: Exception) {
            false
        }
        
        val currentMessage = GlobalFlagStore.message
        // A pending message is dropped when the menu holds focus and flagged active otherwise.
        // With no message the store is left alone.
        if (currentMessage != null) {
            if (isFocusOnMenu) {
                GlobalFlagStore.reset()
            } else {
                GlobalFlagStore.active = true
            }
        }
    }
    
    override fun startLoadingContent() {
        super.startLoadingContent()
        // Without an attached activity no request is made, because the callback needs the
        // activity.
        val activity = activity ?: return
        // The call is stored via setRequest and then enqueued from currentRequest, so the request
        // that runs is whatever setRequest keeps there.
        setRequest(fetchChannels())
        currentRequest?.enqueue(ChannelsLoadCallback(activity, this, TAG))
    }
    
    fun fetchChannels(): Call<SectionMapResponse> {
        return ApiCalls.getDefaultSectionMap()
    }
    
    internal class ChannelsLoadCallback(
        private val activity: FragmentActivity,
        private val fragment: CustomChannelsFragment,
        tag: String
    ) : ApiCallback<SectionMapResponse?>(activity, tag) {
        
        override fun skipResponse(): Boolean {
            // Responses that arrive after the fragment is no longer alive are skipped, so they
            // never touch its adapter or views.
            return super.skipResponse() || !fragment.isAliveFragment()
        }
        
        override fun onSuccessful(response: SectionMapResponse?) {
            super.onSuccessful(response)
            response?.let {
                fragment.handleTracking(it, RequestReason.FIRST_LOAD)
                fragment.gridAdapter?.clear()
                
                val sections = ArrayList<TileSection>()
                val sectionMap = it.transform()
                val originalSections = sectionMap.catalog
                
                for (section in originalSections) {
                    // Sections with any layout other than grid pass through unchanged and keep
                    // their place in the order.
                    if (section.context.layout != "grid") {
                        section.also { sections.add(it) }
                        continue
                    }
                    
                    val items = section.items
                    // A grid section with no items adds nothing, so it drops out of the result.
                    if (items == null) continue
                    
                    // Split the grid into carousels of one row each; only the first keeps the titles
                    val carouselSections = items.chunked(fragment.columnCount)
                    carouselSections.forEachIndexed { index, list ->
                        TileSection().apply {
                            title = if (index == 0) section.title else null
                            titleFormatter = if (index == 0) section.titleFormatter else null
                            subtitleFormatter = if (index == 0) section.subtitleFormatter else null
                            descriptionFormatter = section.descriptionFormatter
                            tile = section.tile
                            slug = section.slug
                            groupId = section.groupId
                            actionMap = section.actionMap
                            context = section.context
                            styles = section.styles
                            userData = section.userData
                            pager = section.pager
                            tooltipEntity = section.tooltipEntity
                            mentionsFormatter = section.mentionsFormatter
                            displayType = section.displayType
                            this.items = list
                            context.layout = "carousel"
                        }.also { sections.add(it) }
                    }
                }
                
                val factory = fragment.itemFactory
                val gridAdapter = fragment.gridAdapter
                // Sections are added only when both the item factory and the adapter exist, though
                // the adapter was cleared above either way.
                if (factory != null && gridAdapter != null) {
                    gridAdapter.addSections(sections, factory)
                }
                
                fragment.setEmptyState(it, activity)
            }
            // Loading stops even for a null response, and in that case the grid is left as it was,
            // not cleared.
            fragment.onStopLoading()
        }
        
        override fun onAnyError(apiError: ApiError) {
            super.onAnyError(apiError)
            // Any API error ends in the fragment's failure handling. No sections are touched.
            fragment.onRequestFailure()
        }
    }
}

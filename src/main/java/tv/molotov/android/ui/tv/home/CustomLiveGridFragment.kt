/*
 * Loads the live tile section into a vertical grid and tries to bring the user back to the item
 * they had selected. onPause records the adapter's selected index in savedPosition, and the
 * success callback scrolls back to it after replacing the sections. initialLoadDone is set after
 * the first response or error, so later loads are tracked as REFRESH instead of FIRST_LOAD.
 * GlobalFlagStore is cleared on create and on destroy. In onResume it is either cleared or marked
 * active, depending on whether the host's top menu has focus.
 */
package tv.molotov.android.ui.tv.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import retrofit2.Call
import tv.molotov.android.ui.template.RequestReason
import tv.molotov.model.response.TileSectionResponse
import tv.molotov.network.api.ApiCalls
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.GlobalFlagStore
import unnamed.SpacingItemDecoration
import unnamed.isAliveFragment

/**
 * Fragment displaying live content in a grid.
 */
class CustomLiveGridFragment : BaseTvHomeFragment() {
    
    companion object {
        private val TAG = CustomLiveGridFragment::class.java.name
    }
    
    /**
     * Selected index captured in onPause. It starts at 0, so the first load targets the first
     * item.
     */
    private var savedPosition = 0
    
    override fun getLayoutId(): Int = R.layout.home_grid_fragment
    
    override fun readArguments(arguments: Bundle?) {
    }
    
    /**
     * Set by the callback after any success or error and never reset here. It only decides the
     * tracking reason.
     */
    private var initialLoadDone = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A message stored before this fragment is created is cleared here, and the store is
        // cleared again in onDestroy.
        GlobalFlagStore.reset()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        GlobalFlagStore.reset()
    }
    
    override fun onPause() {
        super.onPause()
        // A null index, which happens when there is no adapter, keeps the previously saved value.
        getCurrentPosition()?.let { savedPosition = it }
    }
    
    
    override fun onResume() {
        super.onResume()
        
        // Check whether focus is on the top menu
        val isFocusOnMenu = try {
            // Hosts without TopMenuListener, or a detached fragment where requireActivity throws,
            // count as focus not on the menu.
            val container = requireActivity() as? TopMenuListener
            container?.isFocusOnMenu() ?: false
        } catch (_: Exception) {
            false
        }
        
        val currentMessage = GlobalFlagStore.message
        // A pending message is cleared when the menu holds focus and flagged active otherwise.
        if (currentMessage != null) {
            if (isFocusOnMenu) {
                GlobalFlagStore.reset()
            } else {
                GlobalFlagStore.active = true
            }
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Add top spacing
        context?.resources?.getDimensionPixelSize(R.dimen.live_grid_item_spacing)?.let { spacing100 ->
            verticalGridView?.addItemDecoration(
                SpacingItemDecoration(
                    spacing100,
                    false,
                    true,
                    100
                )
            )
        }
        
        // Add horizontal padding
        val horizontalPadding = resources.getDimensionPixelOffset(R.dimen.live_grid_horizontal_padding)
        // Top and bottom are read back so only the left and right padding change.
        val topPadding = verticalGridView?.paddingTop ?: 0
        val bottomPadding = verticalGridView?.paddingBottom ?: 0
        verticalGridView?.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding)
    }
    
    override fun startLoadingContent() {
        super.startLoadingContent()
        val activity = activity ?: return
        
        // The adapter is cleared before the request is sent, so the grid is empty while the call
        // is in flight.
        gridAdapter?.clear()
        
        val call = fetchLiveGrid()
        // The call is enqueued directly here, not stored through setRequest.
        call.enqueue(LiveGridLoadCallback(activity, this, TAG))
    }
    
    
    /**
     * Get current position in grid
     */
    fun getCurrentPosition(): Int? {
        // Null when there is no adapter.
        return gridAdapter?.selectedIndex
    }
    
    /**
     * Fetch live grid content
     */
    fun fetchLiveGrid(): Call<TileSectionResponse> {
        return ApiCalls.getCatalogSectionLive2(
        )
    }
    
    
    internal class LiveGridLoadCallback(
        activity: FragmentActivity,
        private val fragment: CustomLiveGridFragment,
        tag: String
    ) : ApiCallback<TileSectionResponse?>(activity, tag) {
        
        override fun skipResponse(): Boolean {
            return super.skipResponse() || !fragment.isAliveFragment()
        }
        
        override fun onSuccessful(response: TileSectionResponse?) {
            super.onSuccessful(response)
            
            if (response != null) {
                fragment.handleTracking(
                    response,
                    if (fragment.initialLoadDone) RequestReason.REFRESH else RequestReason.FIRST_LOAD
                )
                
                fragment.gridAdapter?.clear()
                
                val factory = fragment.itemFactory
                
                if (factory != null) {
                    fragment.gridAdapter?.let { adapter ->
                        // A response without a section leaves the grid empty.
                        listOfNotNull(response.section).also { sections ->
                            adapter.setSections(sections, factory)
                        }
                    }
                    
                    val currentPos = fragment.getCurrentPosition()
                    val savedPos = fragment.savedPosition
                    
                    // Restore the saved position unless the user has moved elsewhere meanwhile
                    if ((currentPos == 0) || (currentPos == savedPos)) {
                        // If savedPos is 12, a section of 15 items targets 12 and a section of 10
                        // items falls back to 0. A null current position never matches, so nothing
                        // is restored without an adapter.
                        val itemsCount = response.section?.items?.size ?: 0
                        val targetPosition = if (itemsCount >= savedPos) savedPos else 0
                        // scrollToPosition returns Unit, so this null check only confirms that the
                        // grid view exists. The holder lookup returns null when the target row
                        // isn't laid out yet, and then focus is not requested.
                        if (fragment.verticalGridView?.scrollToPosition(targetPosition) != null) {
                            fragment.verticalGridView?.findViewHolderForLayoutPosition(targetPosition)?.let { holder ->
                                holder.itemView?.requestFocus()
                            }
                        }
                    }
                }
            }
            
            // Set even for a null response, so the next load reports REFRESH.
            fragment.initialLoadDone = true
            // The layout manager is reassigned after every successful response, including a null
            // one, before loading stops.
            fragment.verticalGridView?.layoutManager = fragment.gridLayoutManager
            fragment.onStopLoading()
        }
        
        override fun onAnyError(apiError: ApiError) {
            super.onAnyError(apiError)
            fragment.onRequestFailure()
            // An error also counts as the initial load, so a retry is tracked as REFRESH.
            fragment.initialLoadDone = true
        }
    }
}

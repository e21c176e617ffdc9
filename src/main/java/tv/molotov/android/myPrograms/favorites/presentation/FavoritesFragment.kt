/*
 * Binds two view models to a data-bound favorites layout and turns each removal event from
 * FavoritesViewModel into a favorite-removed tracking request sent through ActionResolver. On TV
 * devices it also drives list scrolling and focus from ListScrollViewModel flows. All flows are
 * collected only while the view lifecycle is at least STARTED and stop when the view is destroyed.
 * When a target item lies above the first fully visible item, a ScrollIdleListener is attached
 * before the smooth scroll starts, so focus moves only once scrolling has stopped.
 */
package tv.molotov.android.myPrograms.favorites.presentation

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.molotov.android.myPrograms.favorites.R
import tv.molotov.android.myPrograms.favorites.databinding.FragmentMyProgramsFavoritesBinding
import tv.molotov.androidcore.binding.viewBinding
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.ItemSmoothScroller
import unnamed.ListScrollViewModel
import unnamed.isTv
import unnamed.removeOrientationEventListener

class FavoritesFragment : Fragment(R.layout.fragment_my_programs_favorites) {

    private val viewModel: FavoritesViewModel by viewModel()
    private val listViewModel: ListScrollViewModel by viewModel()

    private val binding by viewBinding<FragmentMyProgramsFavoritesBinding>()
    private val feedbackManager: FeedbackManager by inject()
    private val actionResolver: ActionResolver by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout reads vm and vmList; setting lifecycleOwner lets bound observable values
        // follow the view's lifecycle.
        binding.run {
            vm = viewModel
            vmList = listViewModel
            lifecycleOwner = viewLifecycleOwner
        }
        // Every emission, whatever its value, becomes one FAVORITE/REMOVED tracking request whose
        // page name is the app name string.
        viewModel.removeEvent
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                actionResolver.resolveAction(
                    BackendActionEntity.TrackingRequest(
                        BackendActionEntity.TrackingRequest.Type.FAVORITE,
                        BackendActionEntity.TrackingRequest.Action.REMOVED,
                        mapOf(BackendActionEntity.TrackingRequest.Properties.PAGE_NAME to resources.getString(R.string.app_name_installed))
                    )
                )
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Scroll and focus handling is wired only on TV; with no attached context nothing is set
        // up.
        context?.let {
            if (it.isTv()) {
                listViewModel.scrollToPosition
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .onEach { position ->
                        val firstCompletelyVisibleItemPosition = (binding.rvMyPrograms?.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: 0
                        // Example: first fully visible item 5 and target 2 means the target is
                        // above the viewport, so the list scrolls first and focuses later; target
                        // 7 is focused at once. A missing list or non-linear layout manager counts
                        // as 0, so focus is tried directly.
                        if (firstCompletelyVisibleItemPosition > position) {
                            // The listener is added before the scroll starts so that the idle
                            // state ending this scroll triggers the focus.
                            binding.rvMyPrograms?.addOnScrollListener(ScrollIdleListener(position))
                            scrollToItem(position)
                        } else {
                            focusItem(position)
                        }
                    }.launchIn(viewLifecycleOwner.lifecycleScope)
                // Scrolls to the target with no focus step and no comparison against the visible
                // items.
                listViewModel.scrollToPositionWithoutPrevious
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .onEach { position ->
                        scrollToItem(position)
                    }.launchIn(viewLifecycleOwner.lifecycleScope)

                // Hands focus over to the empty view when the anchor receives it
                binding.focusAnchor?.setOnFocusChangeListener { view, hasFocus ->
                    if (hasFocus) binding.titleAppBar?.toolbar?.requestFocus()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks the view model to check its content for the shared sectionId on every resume.
        viewModel.checkContent(sectionId = FavoritesViewModel.sectionId)
        // The container is visible only between onResume and onPause.
        binding.mainContainer?.isVisible = true
    }

    override fun onPause() {
        super.onPause()
        binding.mainContainer?.isVisible = false
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, passing the current view and three list ids.
        removeOrientationEventListener(view, R.id.rv_favorites, R.id.rv_my_programs, R.id.rv_empty_sections)
        super.onDestroyView()
    }

    private fun scrollToItem(position: Int) {
        // A new scroller is made for each request because each one carries a single target
        // position.
        val smoothScroller: RecyclerView.SmoothScroller = ItemSmoothScroller(requireContext())
        smoothScroller.targetPosition = position
        // Does nothing if the list or its layout manager is absent.
        binding.rvMyPrograms?.layoutManager?.startSmoothScroll(smoothScroller)
    }

    private fun focusItem(position: Int) {
        // Only laid-out items have a view holder; for other positions, focus falls back to the
        // list itself.
        val viewHolder = binding.rvMyPrograms?.findViewHolderForAdapterPosition(position)
        if (viewHolder?.itemView == null) binding.rvMyPrograms?.requestFocus()
        else viewHolder.itemView.requestFocus()
    }

    /**
     * Declared inner so it can reach binding and focusItem.
     */
    inner class ScrollIdleListener(private val itemPosition: Int) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                focusItem(itemPosition)
                // Removes every scroll listener on the list, not just this one, so a pending focus
                // fires once.
                binding.rvMyPrograms?.clearOnScrollListeners()
            }
        }
    }
}

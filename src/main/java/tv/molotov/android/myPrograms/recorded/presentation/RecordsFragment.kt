/*
 * Drives the recorded-programs screen. It binds two view models to the layout, refreshes the
 * records view model on each resume, and shows each emitted message as a toast. On TV devices it
 * also follows the categories view model's focus and scroll position flows, scrolling the list and
 * focusing the item at that position. It also passes focus from an anchor view to the empty view.
 * Every collector runs in the view lifecycle scope and pauses below STARTED.
 */
package tv.molotov.android.myPrograms.recorded.presentation

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.androidx.viewmodel.ext.android.viewModel

import tv.molotov.android.myPrograms.recorded.R
import tv.molotov.android.myPrograms.recorded.databinding.FragmentMyProgramsRecordedBinding

import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.RecordsCategoriesViewModel
import unnamed.RecordsSmoothScroller
import unnamed.RecordsViewModel
import unnamed.ViewReleaseIds
import unnamed.ViewReleaser
import tv.molotov.androidcore.device.isTvDevice
import unnamed.viewBinding

internal class RecordsFragment : Fragment(R.layout.fragment_my_programs_recorded) {

    private val recordsViewModel: RecordsViewModel by viewModel()
    private val categoryViewModel: RecordsCategoriesViewModel by viewModel()

    private val binding: FragmentMyProgramsRecordedBinding by viewBinding(
        FragmentViewBinder(FragmentMyProgramsRecordedBinding::class.java)::bind
    )

    /**
     * Focuses the item view laid out at this adapter position; when no view holder exists there,
     * focus falls back to the list itself.
     */
    private fun focusViewAt(position: Int) {
        binding.recordsList?.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
            ?: binding.recordsList?.requestFocus()
    }

    private fun onEmptyViewFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.emptyView?.focusTarget?.requestFocus()
        }
    }

    override fun onDestroyView() {
        ViewReleaser.release(view, ViewReleaseIds.primary, ViewReleaseIds.secondary, ViewReleaseIds.tertiary)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only on first display.
        recordsViewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // The binding needs the view lifecycle owner to observe view model data and to stop
            // when the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            setViewModel(recordsViewModel)
            setCategoriesViewModel(categoryViewModel)
        }

        if (isTvDevice(context)) {
            categoryViewModel.focusPositionFlow().flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).onEach {
                // A first completely visible position past the target (e.g. 5 > 2) means the item
                // is above the viewport and may have no view holder yet. A missing list counts as
                // 0, and no fully visible item gives -1, which focuses directly.
                if (((binding.recordsList?.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
                        ?: 0) > it
                ) {
                    // The item is above the visible area: focus it once the smooth scroll has settled
                    binding.recordsList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                focusViewAt(it)
                                // This removes every scroll listener on the list, so this one
                                // fires only once.
                                binding.recordsList?.clearOnScrollListeners()
                            }
                        }
                    })
                    // The listener is registered before the scroll starts so that the idle state
                    // ending it is not missed.
                    smoothScrollTo(it)
                } else {
                    focusViewAt(it)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            categoryViewModel.scrollPositionFlow().flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).onEach {
                // Scroll requests move the list without changing focus.
                smoothScrollTo(it)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Focus landing on the anchor is passed on to the empty view
            binding.emptyViewFocusAnchor?.setOnFocusChangeListener(::onEmptyViewFocusChanged)
        }

        recordsViewModel.messageFlow().flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).onEach {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Builds a new scroller for each request; nothing happens if the list or its layout manager is
     * absent.
     */
    private fun smoothScrollTo(position: Int) {
        val smoothScroller = RecordsSmoothScroller(requireContext())
        smoothScroller.targetPosition = position
        binding.recordsList?.layoutManager?.startSmoothScroll(smoothScroller)
    }
}

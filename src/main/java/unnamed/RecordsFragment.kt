package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tv.molotov.android.myPrograms.recorded.databinding.FragmentMyProgramsRecordedBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.molotov.android.myPrograms.shared.data.model.MyProgramsTabState
import tv.molotov.androidcore.binding.FragmentViewBinder

/**
 * Fragment displaying the recordings
 */
class RecordsFragment : Fragment(R.layout.fragment_my_programs_recorded) {

    private val binding: FragmentMyProgramsRecordedBinding by viewBinding(FragmentViewBinder(FragmentMyProgramsRecordedBinding::class.java)::bind)
    private val recordsViewModel by viewModel<RecordsViewModel>()
    private val tabViewModel: RecordsFilterViewModel by viewModel()
    private val tabState by inject<MyProgramsTabState>()

    /**
     * Focuses the record item at [position]
     */
    private fun focusItemAt(position: Int) {
        // Capture position and set focus to the corresponding record item
        val viewHolder = binding.recyclerView?.findViewHolderForAdapterPosition(position)
        // If viewHolder exists, focus on the associated view
        // If viewHolder is [null], focus on the recyclerView itself
        viewHolder?.itemView?.requestFocus() ?: binding.recyclerView?.requestFocus()
    }

    /**
     * On Separator Focused
     */
    private fun onRecordsFocusChanged(v: View, hasFocus: Boolean) {
        // Losing focus is ignored; only gaining it redirects.
        if (hasFocus) {
            // Look at the state
            val uiModel = recordsViewModel.uimTv.value
            // A null model also falls through to the sections list.
            if (uiModel?.emptyViewUim != null) {
                binding.emptyView?.actionButton?.requestFocus()
            } else {
                // Else, focus the head of the list
                binding.emptyViewSections?.recyclerView?.requestFocus()
            }
        }
    }

    /**
     * On Spacer Focused
     */
    private fun onSectionsFocusChanged(v: View, hasFocus: Boolean) {
        // Redirects immediately so the spacer does not keep focus.
        if (hasFocus) {
            // go Back Focus to Sections
            binding.emptyViewSections?.recyclerView?.requestFocus()
        }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView() so the root view and the three containers are handed
        // over while the fragment still holds its view.
        releaseViews(view, R.id.emptyView, R.id.emptyViewSections, R.id.recordsContent)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first.
        recordsViewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets binding expressions observe only while this view exists, not for the whole
        // fragment.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setVm(recordsViewModel)
        binding.setFilterVm(tabViewModel)
        // Focus wiring is TV only; on other devices only error toasts are collected below.
        if (context?.isTv() == true) {
            //Describes how focus is done on TV.
            tabViewModel.selectedIndexFlow.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.STARTED
            ).onEach { position ->
                focusItemAt(position)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Handle separator focus on TV
            binding.separatorView?.setOnFocusChangeListener { v, hasFocus ->
                onRecordsFocusChanged(v, hasFocus)
            }

            // Handle spacer focus on TV
            binding.emptyViewSections?.spacerView?.setOnFocusChangeListener { v, hasFocus ->
                onSectionsFocusChanged(v, hasFocus)
            }

            // Receive refresh events at the correct time
            tabState.refreshEvents.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .onEach {
                    // Bound to the view's lifecycle and scope, so it
                    // pauses below STARTED; each refresh closes any open menu.
                    recordsViewModel.closeMenuIfOpen()
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // Receive errors to display
        recordsViewModel.errorEvents.flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).onEach { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}

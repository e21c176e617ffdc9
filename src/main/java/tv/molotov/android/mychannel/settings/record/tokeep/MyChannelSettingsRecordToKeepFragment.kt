/*
 * Shows the screen for choosing which records to keep, feeding data in a loop between view models.
 * Each record state from the shared record view model replaces the list view model's contents with
 * its records-to-keep setting. Each selection made in the list is passed back to the record view
 * model. The list view model's state is what the binding displays. After a selection, the list
 * changes only when the record view model emits a new record state.
 */
package tv.molotov.android.mychannel.settings.record.tokeep

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import tv.molotov.android.mychannel.settings.MyChannelSettingsViewModel
import tv.molotov.android.mychannel.settings.databinding.FragmentMyChannelSettingsRecordToKeepBinding
import unnamed.LayoutIds
import unnamed.RecordViewModel
import unnamed.ScreenEvents
import unnamed.ToKeepListViewModel
import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.ViewModelHost
import unnamed.getViewModel
import unnamed.viewBinding

class MyChannelSettingsRecordToKeepFragment : Fragment(LayoutIds.fragment_my_channel_settings_record_to_keep) {

    private val bindingProperty =
        viewBinding(FragmentViewBinder(FragmentMyChannelSettingsRecordToKeepBinding::class.java)::bind)
    private val binding by bindingProperty

    // Shared with the hosting activity
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            null,
            null,
            { ViewModelHost.from(requireActivity(), requireActivity()) },
            RecordViewModel::class,
            null
        )
    }

    // Shared with the hosting activity
    private val settingsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            null,
            null,
            { ViewModelHost.from(requireActivity(), requireActivity()) },
            MyChannelSettingsViewModel::class,
            null
        )
    }

    // Scoped to this fragment
    private val listViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Unlike the two shared models, this list state lives only as long as this fragment.
        getViewModel(
            null,
            null,
            { ViewModelHost.from(this, this) },
            ToKeepListViewModel::class,
            null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        // The list is rebuilt from the record settings on every emission, including the current
        // value delivered when observation starts.
        viewModel.recordState().observe(viewLifecycleOwner) {
            listViewModel.update(it.settings().recordsToKeep())
        }
        // Selections are handed to the shared model rather than applied to the list directly.
        listViewModel.selection().observe(viewLifecycleOwner) {
            viewModel.select(it)
        }
        listViewModel.listState().observe(viewLifecycleOwner) {
            binding.recordToKeepState = it
        }
        // This reports the screen each time the view is created.
        settingsViewModel.onScreenDisplayed(ScreenEvents.RECORD_TO_KEEP)
    }
}

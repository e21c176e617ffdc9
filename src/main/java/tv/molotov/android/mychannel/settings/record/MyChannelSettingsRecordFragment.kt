/*
 * Shows the record settings screen. It binds the layout and mirrors the record view model's state
 * into the binding. It reports the screen as displayed and turns taps on the header into a
 * navigation request. Both view models resolve against the activity, so this screen and the
 * to-keep screen share one record state.
 */
package tv.molotov.android.mychannel.settings.record

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import tv.molotov.android.mychannel.settings.MyChannelSettingsViewModel
import tv.molotov.android.mychannel.settings.databinding.FragmentMyChannelSettingsRecordBinding
import unnamed.LayoutIds
import unnamed.RecordViewModel
import unnamed.ScreenEvents
import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.ViewIds
import unnamed.ViewModelHost
import unnamed.getViewModel
import unnamed.viewBinding

class MyChannelSettingsRecordFragment : Fragment(LayoutIds.fragment_my_channel_settings_record) {

    private val bindingProperty =
        viewBinding(FragmentViewBinder(FragmentMyChannelSettingsRecordBinding::class.java)::bind)
    private val binding by bindingProperty

    // Both view models are scoped to the hosting activity
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            null,
            null,
            { ViewModelHost.from(requireActivity(), requireActivity()) },
            RecordViewModel::class,
            null
        )
    }

    /**
     * The settings view model is resolved against the activity, so screen events and navigation
     * requests from this screen reach the instance the to-keep screen also uses.
     */
    private val settingsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            null,
            null,
            { ViewModelHost.from(requireActivity(), requireActivity()) },
            MyChannelSettingsViewModel::class,
            null
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lifecycle owner must be set so the binding can observe LiveData in its expressions.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.headerText.setOnClickListener(::onRecordClicked)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed. A view
        // recreated from the back stack therefore does not stack duplicate observers.
        viewModel.recordState().observe(viewLifecycleOwner) {
            binding.recordState = it
        }
        // This runs on every view creation, so returning to this screen reports it again.
        settingsViewModel.onScreenDisplayed(ScreenEvents.RECORD)
    }

    /**
     * The unused view parameter is there only so the method reference fits the click listener
     * signature.
     */
    private fun onRecordClicked(view: View) {
        settingsViewModel.navigate(ViewIds.RECORD_TO_KEEP)
    }
}

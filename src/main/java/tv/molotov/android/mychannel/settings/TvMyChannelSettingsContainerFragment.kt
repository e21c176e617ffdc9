/*
 * Hosts a nested settings navigation graph and sends navigation requests from a view model shared
 * with the activity to that graph's controller. Only `NavigateEvent` values are acted on. Back
 * presses first walk up the nested graph, then ask the view model to close. The back callback
 * consumes presses only while the fragment is resumed.
 */
package tv.molotov.android.mychannel.settings

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tv.molotov.android.mychannel.settings.databinding.FragmentMyChannelSettingsContainerBinding
import tv.molotov.androidcore.binding.viewBinding

class TvMyChannelSettingsContainerFragment : Fragment(R.layout.fragment_my_channel_settings_container) {

    private val binding by viewBinding<FragmentMyChannelSettingsContainerBinding>()
    private val viewModel by sharedViewModel<MyChannelSettingsViewModel>()
    /**
     * Assigned in onViewCreated; onPause and onResume rely on it already being set.
     */
    private lateinit var backCallback: OnBackPressedCallback

    private fun observeNavigation() {
        Navigation.findNavController(binding.container).run {
            // Collection pauses below STARTED and resumes on return. Launching in the view
            // lifecycle scope ends it when the view is destroyed.
            viewModel.navigation.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .onEach {
                    (it as? MyChannelSettingsViewModel.NavigationEvent.NavigateEvent<*>)?.let { event ->
                        navigate(event.destination)
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    override fun onPause() {
        // Disabled before super.onPause, so back presses while paused go to other callbacks or the
        // activity.
        backCallback.isEnabled = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        backCallback.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(viewModel)
        // Lets the layout's bindings observe view model data only while this view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        // The nav controller is only available once the nav host view is laid out
        binding.container.post { observeNavigation() }

        // Tied to the view's lifecycle, so a recreated view leaves no older callback. At the nested
        // graph's start destination navigateUp returns false, so back closes the settings instead.
        backCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (!Navigation.findNavController(binding.container).navigateUp()) {
                viewModel.close()
            }
        }
    }
}

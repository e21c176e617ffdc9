/*
 * Shows the parental control settings as Compose content inside a ComposeView, choosing the TV
 * layout or the standard screen from the device infos. The view model comes from Koin's
 * sharedViewModel, so it is scoped to the host activity and outlives this view. The screen reads
 * its UI model from the view model's flow. Refresh events from the view model's event flow pop
 * this destination off the navigation stack.
 */
package tv.molotov.android.parentalcontrol.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tv.molotov.androidcore.AppInfos
import tv.molotov.designSystem.compose.theme.MolotovTheme
import unnamed.ParentalControlScreen

class ParentalControlSettingsFragment : Fragment() {

    private val viewModel by sharedViewModel<ParentalControlSettingsViewModel>()
    private val appInfos by inject<AppInfos>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            MolotovTheme(appInfos) {
                // The flow starts as null, so nothing is drawn until the view model emits its
                // first UI model.
                viewModel.uiParentalControlFlow.collectAsState(initial = null).value
                    ?.let {
                        if (appInfos.deviceInfos.isTv)
                            // Back goes through the activity; if the fragment is detached,
                            // activity is null and the click does nothing.
                            ParentalControlSettingsTvScreen(appInfos, onBackArrowClick = { this@ParentalControlSettingsFragment.activity?.onBackPressed() }, it)
                        else
                            ParentalControlScreen(appInfos, onBackArrowClick = { this@ParentalControlSettingsFragment.activity?.onBackPressed() }, it)
                    }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The activity-scoped view model would otherwise keep the protection level after this view
        // is gone, so it is cleared each time the view is torn down.
        viewModel.clearProtectionLevel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection runs only while the view lifecycle is at least STARTED and is cancelled with
        // the view's lifecycle scope.
        viewModel.eventsFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                when (it) {
                    is ParentalControlSettingsViewModel.ViewModelEvent.Refresh -> findNavController().navigateUp()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}

/*
 * Shows the my-channel settings in a bottom sheet whose container view hosts a nested navigation
 * graph. onCreateView inflates the layout, and onViewCreated gives the binding the shared view
 * model and the view's lifecycle. Navigation setup is posted to the container so the controller
 * lookup runs later. From then on, the toolbar follows the nav controller, and NavigateEvent
 * values from the view model are turned into navigate calls. Back from the graph's start
 * destination and the close menu item both dismiss the sheet.
 */
package tv.molotov.android.mychannel.settings

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tv.molotov.android.mychannel.settings.databinding.FragmentMyChannelSettingsContainerBinding
import unnamed.LayoutIds
import unnamed.ViewIds
import unnamed.qv1
import unnamed.uv6
import unnamed.wv1
import unnamed.yv1

class MyChannelSettingsContainerFragment : BottomSheetDialogFragment() {

    // View model shared with the hosting activity
    private val viewModel: MyChannelSettingsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        qv1.a(this, null, null, { uv6.c.a(requireActivity(), requireActivity()) }, MyChannelSettingsViewModel::class, null)
    }
    private val binding: FragmentMyChannelSettingsContainerBinding by yv1.a(this, wv1(FragmentMyChannelSettingsContainerBinding::class.java)::b)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(requireActivity(), theme) {
            // Back navigates inside the nested graph first, closes the sheet when nothing is left
            override fun onBackPressed() {
                if (!Navigation.findNavController(binding.container).navigateUp()) {
                    dismiss()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragmentMyChannelSettingsContainer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            setViewModel(this@MyChannelSettingsContainerFragment.viewModel)
            // Using the view lifecycle lets LiveData expressions in the layout update only while
            // the view exists.
            this.lifecycleOwner = viewLifecycleOwner
        }

        // findNavController throws if the container has no controller yet, so the lookup waits
        // until the queued post runs.
        binding.container.post { setupNavigation() }

        // The toolbar can be null in this binding, and then neither the menu listener nor the
        // toolbar navigation is set up.
        binding.toolbar?.setOnMenuItemClickListener { menuItem: MenuItem ->
            when (menuItem.itemId) {
                ViewIds.close -> {
                    // Returning true marks the item as handled. Any other id returns false so
                    // default handling still applies.
                    dismiss()
                    true
                }
                else -> false
            }
        }
    }

    private fun setupNavigation() {
        val navController = Navigation.findNavController(binding.container)
        binding.toolbar?.setupWithNavController(navController)

        // Collection pauses while the view is below STARTED and resumes when it returns. Because
        // it runs in the view's lifecycleScope, it is cancelled when the view is destroyed.
        viewModel.navigationEvents
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // Event types other than NavigateEvent are ignored here.
                if (it is MyChannelSettingsViewModel.NavigationEvent.NavigateEvent) {
                    navController.navigate(it.directions)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}

/*
 * Shows a left-hand menu inside MyChannelFragment and turns view-model events into navigation,
 * toasts and drawer changes. The layout is data-bound to a LeftMenuViewModel that is scoped to the
 * activity, so sibling fragments share its state. Once the nested nav host is attached, events
 * from the menu view model and the settings view model are collected while the view lifecycle is
 * at least STARTED. Each event goes to the nested nav controller, the activity's MainRouter, a
 * toast or the parent's drawer layout.
 */
package tv.molotov.android.mychannel.core.filter.leftmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tv.molotov.android.mychannel.core.MyChannelFragment
import tv.molotov.android.mychannel.core.R
import tv.molotov.android.mychannel.core.databinding.FragmentMyChannelMenuBinding
import tv.molotov.android.mychannel.settings.MyChannelSettingsViewModel
import tv.molotov.core.navigation.MainRouter

class TvMyChannelLeftMenuFragment : Fragment() {
    private lateinit var binding: FragmentMyChannelMenuBinding

    /**
     * Koin's sharedViewModel resolves both view models from the activity scope, so the same
     * instances are shared with other fragments of that activity.
     */
    private val viewModel: LeftMenuViewModel by sharedViewModel()
    private val settingsViewModel: MyChannelSettingsViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // With attachToRoot false, the fragment manager adds the view to the container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_channel_menu, container, false)
        binding.vm = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nav controller is only available once the nav host fragment is attached
        binding.myChannelLeftMenuNavFragment.post { observeViewModels() }
    }

    private fun observeViewModels() {
        // This throws if the nav host view has no nav controller yet, which is why the call is
        // posted after view creation.
        with(Navigation.findNavController(binding.myChannelLeftMenuNavFragment)) {
            viewLifecycleOwner.apply {
                // Inside apply, lifecycle and lifecycleScope belong to the view lifecycle owner,
                // so collection pauses below STARTED and is cancelled when the view is destroyed.
                viewModel.navigationEvents()
                    .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .onEach { navEvent ->
                        when (navEvent) {
                            is LeftMenuViewModel.NavigationEvent.Navigate -> navigate(navEvent.destination)
                            is LeftMenuViewModel.NavigationEvent.NavigateUp -> navigateUp()
                            is LeftMenuViewModel.NavigationEvent.NavigateTo -> {
                                // If the activity does not implement MainRouter, the safe cast
                                // yields null and the event is dropped.
                                with(activity as? MainRouter) {
                                    this?.navigateTo(navEvent.destination)
                                }
                            }
                            is LeftMenuViewModel.NavigationEvent.ShowToast -> {
                                // The same fixed message is shown for every ShowToast event,
                                // whatever the event carries.
                                Toast.makeText(context, resources.getString(R.string.gamemode_dvr_error_screening)
                                    , Toast.LENGTH_SHORT).show()
                            }
                            is LeftMenuViewModel.NavigationEvent.OpenDrawer -> {
                                // The cast throws if the parent fragment is not a
                                // MyChannelFragment, and the null-safe call skips layouts without
                                // a drawer.
                                val parentFragment = requireParentFragment() as MyChannelFragment
                                parentFragment.binding.drawerLayout?.openDrawer(GravityCompat.END)
                            }
                        }
                    }
                    .launchIn(lifecycleScope)
                // Only CloseDrawer is handled here, and every other settings event is ignored.
                settingsViewModel.events()
                    .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .onEach { navEvent ->
                        when (navEvent) {
                            MyChannelSettingsViewModel.NavigationEvent.CloseDrawer -> {
                                with(requireParentFragment() as MyChannelFragment) {
                                    this.binding.drawerLayout?.closeDrawer(GravityCompat.END)
                                }
                            }
                            else -> Unit
                        }
                    }.launchIn(lifecycleScope)
            }
        }
    }
}

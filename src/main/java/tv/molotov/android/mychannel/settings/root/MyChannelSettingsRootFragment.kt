/*
 * Binds a fragment-scoped view model's UI model to the layout and forwards its navigation events
 * to an activity-scoped view model, which also receives this screen's title. Both view models are
 * resolved lazily through Koin on first use in onViewCreated.
 */
package tv.molotov.android.mychannel.settings.root

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import tv.molotov.android.mychannel.settings.MyChannelSettingsViewModel
import tv.molotov.android.mychannel.settings.databinding.FragmentMyChannelSettingsRootBinding
import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.LayoutIds
import unnamed.MyChannelSettingsRootEvent
import unnamed.MyChannelSettingsRootViewModel
import unnamed.StringIds
import unnamed.viewBinding

class MyChannelSettingsRootFragment : Fragment(LayoutIds.fragment_my_channel_settings_root) {
    private val binding by viewBinding(FragmentViewBinder(FragmentMyChannelSettingsRootBinding::class.java)::bind)
    /**
     * Owned by the fragment itself, so it survives configuration changes but not removal of the
     * fragment.
     */
    private val rootViewModel: MyChannelSettingsRootViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, null, { ViewModelOwner.from(this, this) }, MyChannelSettingsRootViewModel::class, null)
    }

    // Shared with the hosting activity
    private val settingsViewModel: MyChannelSettingsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // requireActivity throws while the fragment is detached, so this must first be read after
        // attachment, as onViewCreated does.
        getViewModel(
            null,
            null,
            { ViewModelOwner.from(requireActivity(), requireActivity()) },
            MyChannelSettingsViewModel::class,
            null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        // Collection pauses below STARTED and is cancelled with the view scope, so navigation is
        // never forwarded for a stopped or destroyed view.
        rootViewModel.events
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { event ->
                when(event) {
                    is MyChannelSettingsRootEvent.Navigate -> settingsViewModel.navigateTo(event.destination)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        rootViewModel.uiModel.observe(viewLifecycleOwner) { vm ->
            binding.viewModel = vm
        }
        // Runs on every view creation, so the shared title is set again whenever this view is
        // rebuilt.
        settingsViewModel.setTitle(StringIds.my_channel_settings_title)
    }

}

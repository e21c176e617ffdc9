/*
 * Shows the notification variant of the channel settings screen, laid out from its own layout
 * resource. Values reach the data-binding layout through the settings LiveData of the
 * activity-scoped ChannelSettingsViewModel. After the observer is attached in onViewCreated,
 * SettingsAction.NOTIFICATION is dispatched to the activity-scoped MyChannelSettingsViewModel.
 */
package tv.molotov.android.mychannel.settings.notification

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import tv.molotov.android.mychannel.settings.MyChannelSettingsViewModel
import tv.molotov.android.mychannel.settings.databinding.FragmentMyChannelSettingsNotificationBinding
import unnamed.ChannelSettingsViewModel
import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.LayoutIds
import unnamed.SettingsAction
import unnamed.ViewBindingProperties
import unnamed.ViewModelFactory
import unnamed.ViewModelStores

class MyChannelSettingsNotificationFragment : Fragment(LayoutIds.fragment_my_channel_settings_notification) {

    /**
     * Binding comes from the generated bind method and is only used once the view has been
     * created.
     */
    private val binding by ViewBindingProperties.viewBinding(
        this,
        FragmentViewBinder(FragmentMyChannelSettingsNotificationBinding::class.java)::bind
    )

    // Both view models are scoped to the host activity, so they are shared between settings screens.
    private val viewModel: ChannelSettingsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE skips synchronization, because the only access is from
        // onViewCreated; resolving earlier would hit requireActivity before attachment and throw.
        ViewModelFactory.getViewModel(
            this,
            null,
            null,
            { ViewModelStores.from(requireActivity(), requireActivity()) },
            ChannelSettingsViewModel::class,
            null
        )
    }
    private val settingsViewModel: MyChannelSettingsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelFactory.getViewModel(
            this,
            null,
            null,
            { ViewModelStores.from(requireActivity(), requireActivity()) },
            MyChannelSettingsViewModel::class,
            null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a lifecycle owner, LiveData used inside the layout's binding expressions would
        // not refresh.
        binding.lifecycleOwner = viewLifecycleOwner
        // The view lifecycle removes this observer when the view is destroyed, so returning from
        // the back stack adds no duplicate; every emitted value replaces binding.settings.
        viewModel.settingsLiveData().observe(viewLifecycleOwner) { binding.settings = it.settings }
        // Fires again whenever the view is recreated, and only after the observer above is
        // registered.
        settingsViewModel.dispatch(SettingsAction.NOTIFICATION)
    }
}

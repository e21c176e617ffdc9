/*
 * Shows the storage offer screen in my-channel settings by binding two UI models into the layout
 * and forwarding events out of it. Storage events that carry an action go to the settings view
 * model, and offer actions go to the host activity's router. The offer and settings view models
 * are shared with the activity, while the storage view model belongs to this fragment alone.
 */
package tv.molotov.android.mychannel.settings.storageoffer

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import tv.molotov.android.mychannel.settings.MyChannelSettingsViewModel
import tv.molotov.android.mychannel.settings.databinding.FragmentMyChannelSettingsStorageOfferBinding
import tv.molotov.core.navigation.MainRouter

import unnamed.LayoutIds
import unnamed.Page
import unnamed.StorageEvent
import unnamed.StorageOfferViewModel
import unnamed.StorageViewModel
import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.viewBinding

class MyChannelSettingsStorageOfferFragment :
    Fragment(LayoutIds.mychannel_settings_storage_offer_fragment) {

    private val binding: FragmentMyChannelSettingsStorageOfferBinding by viewBinding(
        FragmentViewBinder(FragmentMyChannelSettingsStorageOfferBinding::class.java)::bind
    )

    private val offerViewModel: StorageOfferViewModel by sharedViewModel()
    private val storageViewModel: StorageViewModel by viewModel()
    private val settingsViewModel: MyChannelSettingsViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the data-bound layout observe lifecycle-aware values against the view's lifecycle
        // rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        // Makes links in the description clickable; the ?. skips layouts that have no description
        // view.
        binding.description?.movementMethod = LinkMovementMethod.getInstance()

        // Collected only while the view is at least STARTED and cancelled when the view is
        // destroyed; events other than Action are dropped.
        storageViewModel.events().flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { if (it is StorageEvent.Action) settingsViewModel.handleAction(it.action) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // If the host activity is not a MainRouter, the action is silently dropped.
        offerViewModel.actions().flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { (activity as? MainRouter)?.navigateTo(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        offerViewModel.uiModel()
            .observe(viewLifecycleOwner) { binding.offer = it }

        storageViewModel.uiModel()
            .observe(viewLifecycleOwner) { binding.storage = it }

        // Reports this screen as the current page to the settings view model shared with the
        // activity.
        settingsViewModel.setPage(Page.STORAGE_OFFER)
    }
}

/*
 * Hosts the personal channel screen: it binds a MyChannelViewModel to the layout, installs the
 * layout's toolbar as the action bar and reacts to the view model's events and errors. Events
 * arrive as a flow collected only while the view is started, and each one goes through
 * handleEvent. handleEvent either updates the pager adapter, asks the injected Navigator to go
 * back or has a MainRouter host activity open a destination. Errors are only logged.
 */
package tv.molotov.android.mychannel.core

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

import tv.molotov.android.mychannel.core.databinding.FragmentMyChannelBinding
import tv.molotov.core.navigation.MainRouter
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.navigation.Navigator

import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.MyChannelPagerAdapter
import unnamed.NavigationEvent
import unnamed.isLandscapeTablet
import unnamed.onMenuIdsReady
import unnamed.viewBinding

class MyChannelFragment : Fragment(R.layout.fragment_my_channel) {

    private val binding: FragmentMyChannelBinding by viewBinding(FragmentViewBinder(FragmentMyChannelBinding::class.java)::bind)

    private val viewModel: MyChannelViewModel by viewModel()

    private val navigator: Navigator by inject()

    /**
     * Stays null on landscape tablets, so Pages events are dropped there by the safe call in
     * handleEvent.
     */
    private var pagerAdapter: MyChannelPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!context.isLandscapeTablet) {
            pagerAdapter = MyChannelPagerAdapter(childFragmentManager)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a lifecycle owner, LiveData bound in the layout would not refresh the views.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        (activity as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)

        setHasOptionsMenu(true)

        // Events are only collected while the view is at least started.
        viewModel.events.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { handleEvent(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The same stateless logger object serves every view instance.
        viewModel.errors.observe(viewLifecycleOwner, ErrorLogger)

        // The toolbar binding is nullable, so the back item works only in layouts that include a
        // toolbar.
        binding.toolbar?.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.back -> {
                    handleEvent(MyChannelViewModel.Event.Back)
                    true
                }
                else -> false
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.my_channel, menu)
        // Hands the inflated menu and the menu_action id to the host activity.
        activity?.onMenuIdsReady(menu, R.id.menu_action)
    }

    private fun handleEvent(it: MyChannelViewModel.Event) = when (it) {
        is MyChannelViewModel.Event.Pages -> {
            pagerAdapter?.update(it)
        }
        is MyChannelViewModel.Event.Back -> {
            // Back goes through the Navigator, while every other navigation goes through the host
            // activity.
            navigator.handle(NavigationEvent.Section.MyChannel.Back)
        }
        is MyChannelViewModel.Event.Navigate -> {
            (activity as? MainRouter)?.navigateTo(it.destination)
        }
        is MyChannelViewModel.Event.OpenSearch -> {
            (activity as? MainRouter)?.navigateTo(R.id.search)
        }
        is MyChannelViewModel.Event.Open -> {
            (activity as? MainRouter)?.navigateTo(it.destination)
        }
        is MyChannelViewModel.Event.Refresh -> {
        }
    }

    private object ErrorLogger : Observer<DefaultErrorEntity> {

        override fun onChanged(t: DefaultErrorEntity) {
            // Logs at info level with the error text as the message and the throwable attached.
            Timber.i(t.throwable, t.error)
        }
    }
}

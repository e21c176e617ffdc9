/*
 * Hosts the my-programs pager screen. The start tab index from the arguments goes to the view
 * model in onCreate, and the view later binds that view model, attaches a pager adapter built on
 * this fragment and observes the view model's pagerBadges. Each emitted PagerUiModel sends a
 * page-viewed tracking request through the action resolver, naming the page by its position in the
 * MyProgramsPages values. On non-TV devices the toolbar becomes the action bar with a notification
 * entry and an optional cast button.
 */
package tv.molotov.android.myPrograms.core

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.molotov.android.myPrograms.core.databinding.FragmentMyProgramsBinding
import tv.molotov.android.myPrograms.core.pager.MyProgramsPages
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.navigation.Navigator
import com.google.android.gms.cast.framework.CastButtonFactory
import unnamed.MyProgramsPagerAdapter
import unnamed.MyProgramsViewModel
import unnamed.NavigationTarget
import unnamed.PagerUiModel
import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.viewBinding

class MyProgramsFragment : Fragment(R.layout.fragment_my_programs) {

    private val viewModel by viewModel<MyProgramsViewModel>()
    private val binding: FragmentMyProgramsBinding by viewBinding(FragmentViewBinder(FragmentMyProgramsBinding::class.java)::bind)
    private val appInfos: AppInfos by inject()
    private val navigator: Navigator by inject()
    private val actionResolver: ActionResolver by inject()
    private val pages = MyProgramsPages.values()
    private var castMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or a missing tabPosition key both yield -1, so the view model
        // always receives a position.
        val position = arguments?.getInt("tabPosition", -1)
        viewModel.onPagerPositionChanged(position ?: -1)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        val inflater = activity?.menuInflater
        inflater?.inflate(R.menu.menu_mytab_subhome, menu)
        if (appInfos.enabledFeatures.cast) {
            // The cast item is only wired to the media route button while an activity is attached;
            // when cast is disabled the item is hidden instead.
            activity?.let { castMenuItem = CastButtonFactory.setUpMediaRouteButton(it, menu, R.id.menu_cast) }
        } else menu.findItem(R.id.menu_cast)?.isVisible = false
    }

    /**
     * Returning true consumes the notification click; other items fall through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == R.id.menu_notif) {
        navigator.handle(NavigationTarget.ScreenTarget.NotificationScreenBase.NotificationEmptyScreen)
        true
    } else super.onOptionsItemSelected(item)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be an AppCompatActivity; TV devices get neither the toolbar as action bar
        // nor the options menu.
        if (!appInfos.deviceInfos.isTv) {
            (activity as AppCompatActivity).setSupportActionBar(binding.toolbarBinding.toolbar)
            setHasOptionsMenu(true)
        }
        with(binding) {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@MyProgramsFragment.viewModel)
            val adapter = MyProgramsPagerAdapter(this@MyProgramsFragment)
            viewPager.adapter = adapter
            // Keeping as many offscreen pages as the adapter has items keeps every page alive once
            // created.
            viewPager.offscreenPageLimit = adapter.itemCount
            this@MyProgramsFragment.viewModel.pagerBadges.observe(viewLifecycleOwner, ::trackPageView)
        }
    }

    /**
     * For example, a model with position 0 tracks the page name string of the first
     * MyProgramsPages constant.
     */
    private fun trackPageView(page: PagerUiModel) {
        actionResolver.resolveAction(
            BackendActionEntity.TrackingRequest(
                type = BackendActionEntity.TrackingRequest.Type.PAGE,
                action = BackendActionEntity.TrackingRequest.Action.VIEWED,
                properties = mapOf(BackendActionEntity.TrackingRequest.Properties.PAGE_NAME to resources.getString(pages[page.position].pageName))
            )
        )
    }

    companion object
}

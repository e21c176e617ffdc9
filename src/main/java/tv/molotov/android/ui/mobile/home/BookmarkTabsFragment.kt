/*
 * Hosts a single bookmarks page inside a non-swiping ViewPager with a tab strip, and reports page
 * views for tracking. onCreateView builds the adapter, reuses a restored BookmarksFragment child
 * when one exists, and hands it pagination arguments. onViewCreated then collects tab selections
 * from the view model and decides whether the tab strip is shown. loadFirstPage runs the parent
 * load and then forwards loading to the child page. Each page selection updates the adapter's
 * tracking page and sends a page-viewed tracking request through the action resolver.
 */
package tv.molotov.android.ui.mobile.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import tv.molotov.android.App
import tv.molotov.android.component.layout.NotSwipingViewPager
import tv.molotov.android.ws.RequestState
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.ActionPageState
import unnamed.ActionUtils
import unnamed.AppStrings
import unnamed.BookmarkPagerAdapter
import unnamed.BookmarkViewModel
import unnamed.BookmarksFragment
import unnamed.BundleUtils
import unnamed.FeatureFlags
import unnamed.LayoutIds
import unnamed.NetworkChecker
import unnamed.ResourceIds
import unnamed.UserCache

class BookmarkTabsFragment : BaseHomeFragment() {

    private lateinit var pagerAdapter: BookmarkPagerAdapter
    private lateinit var viewPager: NotSwipingViewPager
    private lateinit var tabLayout: TabLayout

    private val pageKey: String = "bookmark"

    /**
     * An instance is created with this fragment, or taken from the restored child pages after
     * recreation. onCreateView gives it its arguments, and loadFirstPage forwards loading to it.
     */
    private var bookmarksFragment = BookmarksFragment()
    private val bookmarkViewModel: BookmarkViewModel by inject()
    private val actionResolver: ActionResolver by inject()

    override fun getLayoutResId() = LayoutIds.fragment_bookmark

    /**
     * The bundle carries pagination caches from the shared app cache for the given action, plus
     * differ_load set to true.
     */
    private fun createPageArguments(pageDescriptor: ActionPageState): Bundle {
        val cache = App.appCache
        return Bundle().apply {
            BundleUtils.putPaginationCaches(this, cache, pageDescriptor)
            putBoolean("differ_load", true)
        }
    }

    override fun loadFirstPage(): RequestState {
        // The returned state is the parent's, so the child page's load does not affect it.
        val pageState = super.loadFirstPage()
        bookmarksFragment.load()
        return pageState
    }

    fun selectPage(pageId: String) {
        // Always shows page 0 whatever id is passed; the adapter receives only one page in
        // onCreateView.
        viewPager.currentItem = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        val activity = activity ?: return rootView

        viewPager = rootView.findViewById(ResourceIds.viewPager)
        tabLayout = rootView.findViewById(ResourceIds.tabs)
        pagerAdapter = BookmarkPagerAdapter(childFragmentManager)

        val bookmarkAction = ActionUtils.bookmarkAction(activity)
        // After recreation the child fragment manager already holds the restored page, so reusing
        // it avoids adding a second BookmarksFragment; otherwise the instance created with this
        // fragment is kept.
        bookmarksFragment = childFragmentManager.fragments.filterIsInstance<BookmarksFragment>().firstOrNull()
            ?: bookmarksFragment
        bookmarksFragment.arguments = createPageArguments(bookmarkAction)

        pagerAdapter.addPage(bookmarksFragment, getString(AppStrings.action_bookmarks_channels))

        // Hidden here until updateTabVisibility runs in onViewCreated, which may show it again.
        tabLayout.visibility = View.GONE

        // Keeps up to two pages on each side of the current one alive.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = pagerAdapter

        // Builds tabs from the adapter's page titles, so a tab 0 exists for updateTabVisibility to
        // remove.
        tabLayout.setupWithViewPager(viewPager)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageSelected(position: Int) {
                notifyPageSelected(position)
            }
        })

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bind bookmark tabs
        bookmarkViewModel.tabs.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // Each emitted value moves the pager. Collection runs only while the view is at
                // least STARTED and ends with the view's lifecycle scope.
                selectPage(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Manage tabs visibility
        updateTabVisibility(tabLayout)
    }

    private fun updateTabVisibility(tabLayout: TabLayout) {
        // The strip is shown only when the flag is on and UserCache.isPlaybackBlocked returns
        // true, and in that case tab 0 is still removed while the network is connected. For
        // example, with the flag on and playback not blocked, tab 0 is removed and the strip is
        // hidden, the same as with the flag off.
        if (!FeatureFlags.bookmarkTabsEnabled) {
            tabLayout.getTabAt(0)?.remove()
            tabLayout.visibility = View.GONE
        } else {
            val hasPlaybackEnabled = UserCache.isPlaybackBlocked()
            if (!hasPlaybackEnabled) {
                tabLayout.getTabAt(0)?.remove()
                tabLayout.visibility = View.GONE
            } else {
                tabLayout.visibility = View.VISIBLE

                if (NetworkChecker.isConnected(requireContext())) {
                    tabLayout.getTabAt(0)?.remove()
                }
            }
        }
    }

    private fun notifyPageSelected(position: Int) {
        // The adapter gets the updated track page before the page-viewed request is resolved.
        trackPage.updateForViewPager("bookmarks")
        adapter.setTrackPage(trackPage)

        val trackingProperties = mapOf(
            BackendActionEntity.TrackingRequest.Properties.PAGE_NAME to "bookmarks"
        )
        val trackingAction = BackendActionEntity.TrackingRequest(
            BackendActionEntity.TrackingRequest.Type.PAGE,
            BackendActionEntity.TrackingRequest.Action.VIEWED,
            trackingProperties
        )
        actionResolver.resolveAction(trackingAction)
    }

    companion object
}

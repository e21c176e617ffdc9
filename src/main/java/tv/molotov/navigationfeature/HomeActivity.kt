/*
 * Main tabbed screen: it starts app initialization, builds the bookmarks, TV and search tabs, and
 * routes deep links and page broadcasts to a tab. onCreate passes this activity to
 * InitManager.initialize as its InitHandler, and handleRedirection continues only once the four
 * RequestState fields it checks are all SUCCESS. setupTabs fills pagerAdapter and the bottom bar.
 * The pending deep link is handled once, when the loaded-tab count equals the adapter's count.
 * Selecting a new tab loads or refreshes its fragment, while reselecting the current one
 * double-taps it or pops it to root.
 */
package tv.molotov.navigationfeature

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.LocalBroadcastManager
import android.view.View

import com.appboy.ui.inappmessage.AppboyInAppMessageManager

import tv.molotov.android.AppConfig
import unnamed.FeatureFlags
import tv.molotov.android.InitHandler
import tv.molotov.android.InitManager
import tv.molotov.android.App
import tv.molotov.android.component.layout.PermanentSnackbar
import unnamed.DeepLinkHelper
import tv.molotov.android.layout.NotSwipingViewPager
import tv.molotov.android.mobile.ui.navigation.TabsPagerAdapter
import tv.molotov.android.notification.NotificationScheduler
import tv.molotov.android.spreading.SpreadingManager
import tv.molotov.android.ws.RequestState
import tv.molotov.android.utils.CollectionUtils
import tv.molotov.android.utils.AnalyticsUtils
import tv.molotov.android.utils.FragmentUtils
import tv.molotov.android.utils.NotificationChannels
import tv.molotov.bottomnavigation.BottomNavigationView
import tv.molotov.bottomnavigation.NavigationItem
import tv.molotov.bottomnavigation.OnItemSelectedListener
import tv.molotov.legacycore.HardwareUtils

import unnamed.ActivityLifecycleTracker
import unnamed.BaseLoadableTabFragment
import unnamed.BaseTabActivity
import unnamed.BookmarkPrefs
import unnamed.PageDescriptor
import unnamed.PageDescriptorFactory
import unnamed.PageDescriptorUtils
import unnamed.R
import unnamed.ReferenceData
import unnamed.UserCache

class HomeActivity : BaseTabActivity(), InitHandler {

    companion object {
        private val TAG = HomeActivity::class.java.simpleName
    }

    override var retryLayout: View? = null
    override var refRequestState: RequestState = RequestState.NONE
    override var configRequestState: RequestState = RequestState.NONE
    override var accessibilityActionsState: RequestState = RequestState.NONE
    override var advertisingRequestState: RequestState = RequestState.NONE
    override var appStartDialogRequestState: RequestState = RequestState.NONE

    private lateinit var bottomNavigationView: BottomNavigationView
    private val deeplinkReceiver = DeeplinkReceiver()
    /**
     * Makes handleDeeplink run at most once per activity instance, even though handleRedirection
     * and every onAttachFragment can each find all tabs loaded.
     */
    private var deeplinkHandled = false

    /**
     * Null until the first selection. Each select method compares it with its own id to tell a new
     * selection from a reselection.
     */
    private var currentTab: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val homeActivity: HomeActivity = this
        // Notification channels are set up only on API 25 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            NotificationChannels.setup(homeActivity, null)
        }

        if (HardwareUtils.isPhone(homeActivity)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        setContentView(R.layout.activity_home)

        val fragmentManager = supportFragmentManager
        // The adapter starts empty; tabs are added only in setupTabs, after initialization
        // succeeds.
        pagerAdapter = TabsPagerAdapter(fragmentManager)

        initViews()
        // Runs after initViews, so bottomNavigationView and viewPager already exist when
        // handleRedirection reaches setupTabs.
        InitManager.initialize(homeActivity, TAG, homeActivity)
    }

    override fun handleRedirection(activity: Activity) {
        // appStartDialogRequestState is not part of this check. Any state other than SUCCESS,
        // including NONE, returns with nothing done.
        if (RequestState.SUCCESS != refRequestState ||
                RequestState.SUCCESS != configRequestState ||
                RequestState.SUCCESS != advertisingRequestState ||
                RequestState.SUCCESS != accessibilityActionsState) {
            return
        }
        if (!ReferenceData.isLoaded()) {
            // handleInitializationFailure is empty here, so the screen is left without tabs.
            handleInitializationFailure(activity)
            return
        }

        setupTabs()

        SpreadingManager.register(this, this)

        NotificationScheduler.handle(this, App.getNotifParams(this))

        trackAppOpen()

        // With three tabs added, the deep link is handled here only if all three have already
        // loaded; otherwise onAttachFragment retries.
        if (BaseLoadableTabFragment.getLoadedTabs().size == pagerAdapter.count) {
            handleDeeplink()
        }

        val snackbar = findViewById<PermanentSnackbar>(R.id.permanent_snackbar)
        showSnackbar(snackbar)
    }

    override fun onUserUpdateEvent() {
    }

    private fun trackAppOpen() {
        if (!UserCache.isLoggedInSafely()) {
            return
        }
        AnalyticsUtils.trackAppOpen(this, TAG)
    }

    override fun onResume() {
        super.onResume()
        ActivityLifecycleTracker.trackResume(this)
    }

    override fun onPause() {
        // Skipped when the feature flag disables in-app messaging.
        if (!FeatureFlags.isInAppMessagingDisabled()) {
            AppboyInAppMessageManager.getInstance().unregisterInAppMessageManager(this)
        }
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        ActivityLifecycleTracker.trackStart(this)
        SpreadingManager.register(this, this)
        // Deep link broadcasts with action action_deeplink are received only between onStart and
        // onStop.
        LocalBroadcastManager.getInstance(this).registerReceiver(deeplinkReceiver, IntentFilter("action_deeplink"))
    }

    override fun onStop() {
        ActivityLifecycleTracker.trackStop(this)
        SpreadingManager.unregister(this)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(deeplinkReceiver)
        super.onStop()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // The tabs attach after setupTabs, so the check is made again as each one comes in.
        if (BaseLoadableTabFragment.getLoadedTabs().size == pagerAdapter.count) {
            handleDeeplink()
        }
    }

    private fun showSnackbar(snackbar: PermanentSnackbar) {
        val config: AppConfig = App.getConfig()
        when {
            // The info snackbar wins whenever config and the flag both allow it, even for
            // logged-out users. Otherwise logged-out users get the sign-in prompt and logged-in
            // users get none.
            config.isSnackbarEnabled() && FeatureFlags.isSnackbarAllowed() -> snackbar.showInfo(this)
            !UserCache.isLoggedInSafely() -> {
                // user is not logged in
                snackbar.showSignIn(this)
            }
        }
    }

    override fun handleInitializationFailure(activity: Activity) {
    }

    private fun handleDeeplink() {
        if (deeplinkHandled) {
            return
        }
        deeplinkHandled = true

        // Pending notification params are handled only when no deep link is queued, then cleared
        // so they cannot be handled twice. With a queued deep link they stay pending.
        if (CollectionUtils.isEmpty(App.getDeeplinkQueue(this))) {
            NotificationScheduler.handle(this, App.pendingNotifParams)
            App.pendingNotifParams = null
        }

        DeepLinkHelper.handleDeepLink(this, null)
    }

    private fun initViews() {
        bottomNavigationView = findViewById(R.id.bottom_navigation)
        viewPager = findViewById<NotSwipingViewPager>(R.id.viewpager_home)
        bottomNavigationView.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(item: NavigationItem, position: Int, fromUser: Boolean) {
                // Badges are cleared on any selection, whether or not it came from the user.
                if (item.hasBadge()) {
                    item.clearBadge()
                }
                selectTab(item.itemId)
            }
        })
    }

    private fun setupTabs() {
        // tab 1: bookmarks
        val bookMarkFragment = BookmarksTabFragment()
        val bookmarkDescriptor = PageDescriptorFactory.createBookmarkTabDescriptor(this)
        val bookmarksFragmentArguments = createTabArguments(bookmarkDescriptor)
        bookMarkFragment.arguments = bookmarksFragmentArguments
        pagerAdapter.add(bookMarkFragment)

        // tab 2: tv
        val mainFragment = TvTabFragment()
        val mainPageDescriptor = PageDescriptorFactory.createTvTabDescriptor(this)
        val mainFragmentArguments = createTabArguments(mainPageDescriptor)
        mainFragment.arguments = mainFragmentArguments
        pagerAdapter.add(mainFragment)

        // tab 3: search
        val searchFragment = SearchTabFragment()
        val searchPageDescriptor = PageDescriptorFactory.createSearchTabDescriptor()
        val searchFragmentArguments = createTabArguments(searchPageDescriptor)

        searchFragment.arguments = searchFragmentArguments
        pagerAdapter.add(searchFragment)
        viewPager.adapter = pagerAdapter
        // The limit equals the tab count (3 here), so no tab page is destroyed when switching.
        viewPager.offscreenPageLimit = pagerAdapter.count

        // setup bottomNavigationView
        bottomNavigationView.addItem("tab_bookmarks", R.drawable.ic_tab_bookmarks, R.string.menu_bookmarks)
        bottomNavigationView.addItem("tab_whats_new", R.drawable.ic_tab_tv)
        bottomNavigationView.addItem("tab_search", R.drawable.ic_tab_search, R.string.menu_search)
        // The TV tab is the starting selection, and it is added without a label.
        bottomNavigationView.setSelectedItem("tab_whats_new")
    }

    private fun createTabArguments(descriptor: PageDescriptor): Bundle {
        val arguments = Bundle()
        PageDescriptorUtils.putDescriptor(arguments, descriptor)
        // Each tab gets its page descriptor plus differ_load set to true.
        arguments.putBoolean("differ_load", true)
        return arguments
    }

    override fun onBackPressed() {
        val delegate = currentFragment
        // Back first pops the current tab's child stack when it holds more than one entry. At a
        // tab's root, or with no attached fragment, the default back behaviour runs.
        if (delegate != null
                && FragmentUtils.isAttached(delegate as Fragment?)
                && delegate.getStackCount() > 1) {
            delegate.childFragmentManager.popBackStack()
            delegate.onBackStackPopped()
            return
        }
        super.onBackPressed()
    }

    private fun selectTab(tabId: String) {
        // Unknown ids are ignored, so currentTab and the pager stay unchanged.
        when (tabId) {
            "tab_whats_new" -> selectWhatsNewTab()
            "tab_search" -> selectSearchTab()
            "tab_bookmarks" -> selectBookmarksTab()
        }
    }

    private fun mapPageToTab(page: String): String {
        // Unknown pages fall back to the TV tab; for example, "live" maps to "tab_whats_new", the
        // same as "home".
        return when (page) {
            "search" -> "tab_search"
            "home" -> "tab_whats_new"
            "bookmarks" -> "tab_bookmarks"
            else -> "tab_whats_new"
        }
    }

    private fun selectWhatsNewTab() {
        if ("tab_whats_new" == currentTab) {
            onCurrentTabReselected()
            return
        }
        currentTab = "tab_whats_new"
        showCurrentTab()
    }

    private fun selectBookmarksTab() {
        if ("tab_bookmarks" == currentTab) {
            onCurrentTabReselected()
            return
        }
        // The new-bookmarks flag is cleared only when moving to the bookmarks tab, not on
        // reselection.
        BookmarkPrefs.setHasNewBookmarks(this, false)
        currentTab = "tab_bookmarks"
        showCurrentTab()
    }

    private fun selectSearchTab() {
        if ("tab_search" == currentTab) {
            onCurrentTabReselected()
            return
        }
        currentTab = "tab_search"
        showCurrentTab()
    }

    private fun showCurrentTab() {
        // Every caller sets currentTab just before this call, so the non-null assertion holds.
        val position = bottomNavigationView.getPosition(currentTab!!)
        // If no fragment exists at that position, nothing switches, yet currentTab already holds
        // the new id.
        val baseLoadableTabFragment = getTabFragment(position) ?: return

        // The tab is refreshed as well only when loadOnce reports SUCCESS.
        val requestState = baseLoadableTabFragment.loadOnce()
        if (RequestState.SUCCESS == requestState) {
            baseLoadableTabFragment.refresh()
        }
        // false switches the page without a smooth scroll; selectPosition then keeps the bottom
        // bar in step.
        viewPager.setCurrentItem(position, false)
        bottomNavigationView.selectPosition(position)
    }

    private fun onCurrentTabReselected() {
        val f = currentFragment
        // A stack count of one means the tab is at its root, so a reselect calls onDoubleTap.
        // Deeper stacks pop back to root, and a null fragment does nothing.
        if (f != null &&
                f.getStackCount() == 1) {
            f.onDoubleTap()
        } else {
            f?.popToRoot()
        }
    }

    private inner class DeeplinkReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val data = intent.extras
            if (data == null) {
                return
            }
            val page = data.getString("targeted_page")
            // Broadcasts without targeted_page are ignored. For example, "search" maps to
            // tab_search and goes through selectTab, the same path as a tap.
            if (page != null) {
                val tabId = mapPageToTab(page)
                selectTab(tabId)
            }
        }
    }
}

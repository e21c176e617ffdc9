/*
 * Hosts the main tabbed screen, with a pager of tab fragments driven by a bottom navigation bar.
 * onCreate sets up the layout, the empty adapter and the navigation listener, then passes the
 * activity to AppInfo.load as its InitHandler. handleRedirection builds the tabs only once the
 * ref, config, advertising and accessibility-action requests are all SUCCESS, and then loads
 * badges and tracking. Badge selections and deep-link broadcasts both end in selectTab, which
 * either switches tab or treats a tap on the current tab as a repeat tap. The pending notification
 * and deep link are handled only after every tab fragment reports loaded.
 */
package tv.molotov.feature.nav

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
import com.branoren.logger.Logger
import tv.molotov.android.AppInfo
import tv.molotov.android.AutoLoginUtils
import tv.molotov.android.InitHandler
import tv.molotov.android.App
import tv.molotov.android.component.mobile.layout.PermanentSnackbar
import unnamed.DeepLinkHelper
import tv.molotov.android.layout.NotSwipingViewPager
import tv.molotov.android.notification.NotifHandler
import tv.molotov.android.ActivityTracker
import tv.molotov.android.utils.ApiUtils
import tv.molotov.android.utils.CollectionUtils
import tv.molotov.android.utils.FragmentUtils
import tv.molotov.android.utils.UrlBuilder
import tv.molotov.android.ws.RequestState
import tv.molotov.bottomnavigation.BottomNavigationItem
import tv.molotov.bottomnavigation.BottomNavigationView
import tv.molotov.bottomnavigation.OnItemSelectedListener
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.action.Action
import tv.molotov.model.business.Badge
import tv.molotov.model.handle
import tv.molotov.model.response.BadgeResponse
import unnamed.ApiResponseCallback
import unnamed.BaseTabActivity
import unnamed.BaseTabFragment
import unnamed.UserCache
import unnamed.FragmentAdapter
import unnamed.InitChecks
import unnamed.PageDescriptor
import unnamed.PageDescriptorBundle
import unnamed.PageDescriptorFactory
import unnamed.R
import unnamed.SessionUtils

class HomeActivity : BaseTabActivity(), InitHandler {

    companion object {
        private val TAG: String = HomeActivity::class.java.simpleName
    }

    override lateinit var placeholder: View
    private lateinit var bottomNavigationView: BottomNavigationView
    /**
     * Guards handlePendingDeeplink so it acts at most once per activity instance, although both
     * handleRedirection and onAttachFragment can call it.
     */
    private var notificationsHandled = false

    /**
     * Null until the first show*Tab call, so the first selection of any tab switches to it rather
     * than counting as a repeat tap.
     */
    private var currentTab: String? = null

    override var refRequestState = RequestState.NONE
    override var configRequestState = RequestState.NONE
    override var accessibilityActionsState = RequestState.NONE
    override var advertisingRequestState = RequestState.NONE

    override var appStartDialogRequestState = RequestState.NONE

    /**
     * Registered in onStart and unregistered in onStop, so it receives broadcasts only while the
     * activity is started. A "targeted_page" extra is mapped to a tab id, and a missing extra is
     * ignored.
     */
    private val deeplinkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.extras?.let { bundle ->
                bundle.getString("targeted_page")?.let {
                    selectTab(tabIdForPage(it))
                }
            }
        }
    }

    /**
     * Badge actions keyed by navigation item id. updateBadge fills them, and selection sets them
     * back to null, so stored actions run only on the next selection of that item.
     */
    private val tabActions = HashMap<String, List<Action>?>()


    // InitHandler implementation
    override fun handleInitializationFailure(activity: Activity) {}

    /**
     * Does nothing unless all four checked request states are SUCCESS, so it can be called as each
     * request finishes.
     */
    override fun handleRedirection(activity: Activity) {
        if (RequestState.SUCCESS == refRequestState &&
                RequestState.SUCCESS == configRequestState &&
                RequestState.SUCCESS == advertisingRequestState &&
                RequestState.SUCCESS == accessibilityActionsState) {

            // Even with every request done, InitChecks can still stop the setup, and then no tabs
            // are built by this call.
            if (!InitChecks.isReady()) {
                handleInitializationFailure(activity)
                return
            }

            // Tabs must exist before badges and deep links are processed, because both look
            // navigation items and fragments up by tab id.
            setupTabs()
            NotifHandler.handle(this, App.getNotifParams(this))
            startTracking()
            loadBadges()
            // If every tab already counts as loaded, the deep link is handled now. Otherwise
            // onAttachFragment repeats this check as tabs arrive.
            if (BaseTabFragment.loadedTabs().size == tabs.count) {
                handlePendingDeeplink()
            }
            showPermanentSnackbar(findViewById(R.id.permanent_snackbar))
        }
    }

    /**
     * "categories" shares the search tab, and any unrecognised name, such as "profile", falls back
     * to "tab_whats_new".
     */
    private fun tabIdForPage(page: String): String {
        return when (page) {
            "home" -> "tab_whats_new"
            "search" -> "tab_search"
            "store" -> "tab_store"
            "bookmarks" -> "tab_bookmarks"
            "categories" -> "tab_search"
            else -> "tab_whats_new"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // UrlBuilder.init runs only on API level 25 (N_MR1) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            UrlBuilder.init(this, null)
        }
        if (HardwareUtils.isPhone(this)) {
            // phones stay in portrait
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        setContentView(R.layout.activity_home)

        // The adapter stays empty until setupTabs, and it is not attached to the pager before
        // then.
        tabs = FragmentAdapter(supportFragmentManager)

        setupBottomNavigation()

        // setContentView and setupBottomNavigation must run before this, because the
        // initialization path later uses bottomNavigationView, pager and findViewById.
        AppInfo.load(this, this)
    }

    private fun startTracking() {
        if (UserCache.isLoggedInSafely()) {
            ApiUtils.startTracking(this, TAG)
        }
    }

    /**
     * Only logged-in users fetch badges. Each of the four badge keys is routed to one tab, for
     * example "tv" goes to "tab_whats_new".
     */
    private fun loadBadges() {
        if (UserCache.isLoggedInSafely()) {
            ApiUtils.getBadges(object : ApiResponseCallback<BadgeResponse>(this@HomeActivity, TAG) {
                override fun onSuccessful(response: BadgeResponse?) {
                    super.onSuccessful(response)
                    val badges = response?.badges
                    if (badges != null) {
                        updateBadge(badges, "bookmark", "tab_bookmarks")
                        updateBadge(badges, "tv", "tab_whats_new")
                        updateBadge(badges, "search", "tab_search")
                        updateBadge(badges, "store", "tab_store")
                    }
                }
            })
        }
    }

    /**
     * If the badge key is absent or no item is found for the tab id, nothing happens. The count is
     * shown only when displayed is exactly true, so null counts as hidden, but the actions are
     * stored either way.
     */
    private fun updateBadge(badges: Map<String, Badge>, type: String, tabId: String) {
        val badge = badges[type]
        if (badge != null) {
            val index = bottomNavigationView.getIndex(tabId)
            val menuItem = bottomNavigationView.getForIndex(index) ?: return
            if (badge.displayed == true) {
                menuItem.setBadge(badge.count)
            }
            tabActions.put(menuItem.itemId, badge.actions)
        }
    }

    override fun onResume() {
        super.onResume()
        ActivityTracker.onActivityResumed(this)
    }

    override fun onPause() {
        if (!AutoLoginUtils.isActive()) {
            AppboyInAppMessageManager.getInstance().unregisterInAppMessageManager(this)
        }
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        ActivityTracker.onActivityStarted(this)
        // Deep-link broadcasts sent while the activity is stopped are not delivered to this
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(deeplinkReceiver, IntentFilter("action_deeplink"))
    }

    override fun onStop() {
        ActivityTracker.onActivityStopped(this)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(deeplinkReceiver)
        super.onStop()
    }

    /**
     * Shows at most one prompt. Auto-login wins when the config enables it and it is possible;
     * otherwise logged-out users get a sign-up prompt, and logged-in users get none.
     */
    private fun showPermanentSnackbar(snackbar: PermanentSnackbar) {
        val appInfo = App.getConfig()

        if (appInfo.isAutoLoginEnabled() && AutoLoginUtils.canAutoLogin()) {
            snackbar.showAutoLogin(this)
        } else if (!UserCache.isLoggedInSafely()) {
            snackbar.showSignUp(this)
        }
    }

    private fun handlePendingDeeplink() {
        if (notificationsHandled) {
            return
        }
        notificationsHandled = true

        // Stored notification params are replayed only when App reports no open activities, and
        // then cleared so they cannot be replayed. The deep-link handler runs in either case.
        if (CollectionUtils.isEmpty(App.getOpenActivities(this))) {
            NotifHandler.handle(this, App.pendingNotifParams)
            App.pendingNotifParams = null
        }
        DeepLinkHelper.handleDeepLink(this, null)
    }

    private fun setupBottomNavigation() {
        bottomNavigationView = this.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        pager = this.findViewById<NotSwipingViewPager>(R.id.viewpager_home)

        // Every selection clears the badge, runs and then drops any stored actions, and routes to
        // selectTab. itemClick is not consulted, so programmatic and user selections behave alike.
        bottomNavigationView.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(menuItem: BottomNavigationItem, position: Int, itemClick: Boolean) {
                if (menuItem.hasBadge()) {
                    menuItem.clearBadge()
                }
                tabActions[menuItem.itemId].handle()
                tabActions.put(menuItem.itemId, null)
                selectTab(menuItem.itemId)
            }
        })
    }

    /**
     * Unknown ids are ignored.
     */
    private fun selectTab(tabId: String) {
        when (tabId) {
            "tab_store" -> showStoreTab()
            "tab_bookmarks" -> showBookmarksTab()
            "tab_search" -> showSearchTab()
            "tab_whats_new" -> showWhatsNewTab()
        }
    }

    /**
     * Forwards the result to the visible tab fragment, if there is one, after the base class has
     * handled it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = currentFragment
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // The tabs attach after setupTabs, so the check is made again as each one comes in.
        if (BaseTabFragment.loadedTabs().size == tabs.count) {
            handlePendingDeeplink()
        }
    }

    /**
     * Fragments and navigation items are added in the same order: home, search, bookmarks, and
     * then store only when storeUrl is non-empty. This keeps a tab id's navigation index equal to
     * the pager position used by showCurrentTab.
     */
    private fun setupTabs() {
        tabs.addTab(HomeTvTabFragment().apply {
            arguments = createTabArguments(PageDescriptorFactory.createTvTabDescriptor(this@HomeActivity))
        })

        tabs.addTab(SearchTabFragment().apply {
            arguments = createTabArguments(PageDescriptorFactory.createSearchTabDescriptor())
        })

        tabs.addTab(BookmarksTabFragment().apply {
            arguments = createTabArguments(PageDescriptorFactory.createBookmarkTabDescriptor(this@HomeActivity))
        })

        bottomNavigationView.addItem("tab_whats_new", R.drawable.ic_tab_tv, R.string.menu_home)
        bottomNavigationView.addItem("tab_search", R.drawable.ic_tab_search, R.string.menu_search)
        bottomNavigationView.addItem("tab_bookmarks", R.drawable.ic_tab_bookmarks, R.string.menu_bookmarks)

        if (App.getConfig().storeUrl.isNotEmpty()) {
            tabs.addTab(StoreTabFragment().apply {
                arguments = createTabArguments(PageDescriptorFactory.createStoreTabDescriptor())
            })
            bottomNavigationView.addItem("tab_store", R.drawable.ic_tab_store, R.string.menu_store)
        }

        pager.adapter = tabs
        // Keeps every tab page alive instead of recreating off-screen ones. The limit is 3 without
        // a store URL and 4 with one.
        pager.offscreenPageLimit = tabs.count
        bottomNavigationView.setSelectedItem("tab_whats_new")
    }

    private fun createTabArguments(pageDescriptor: PageDescriptor): Bundle {
        val arguments = Bundle()
        PageDescriptorBundle.putPageDescriptor(arguments, pageDescriptor)
        arguments.putBoolean("differ_load", true)
        return arguments
    }

    private fun showWhatsNewTab() {
        if ("tab_whats_new" == currentTab) {
            doubleTapCurrentTab()
        } else {
            currentTab = "tab_whats_new"
            showCurrentTab()
        }
    }

    private fun showBookmarksTab() {
        if ("tab_bookmarks" == currentTab) {
            doubleTapCurrentTab()
        } else {
            // Switching to bookmarks also clears the new-bookmarks flag, while a repeat tap leaves
            // it alone.
            SessionUtils.setNewBookmarks(this, false)
            currentTab = "tab_bookmarks"
            showCurrentTab()
        }
    }


    private fun showSearchTab() {
        if ("tab_search" == currentTab) {
            doubleTapCurrentTab()
        } else {
            currentTab = "tab_search"
            showCurrentTab()
        }
    }

    private fun showStoreTab() {
        if ("tab_store" == currentTab) {
            doubleTapCurrentTab()
        } else {
            currentTab = "tab_store"
            showCurrentTab()
        }
    }

    /**
     * A fragment already in SUCCESS state is refreshed on every switch to it. The pager jumps
     * without animation, and the navigation index is set to match.
     */
    private fun showCurrentTab() {
        val index = bottomNavigationView.getIndex(currentTab)
        val fragment = getTabAt(index)
        if (fragment != null) {
            if (RequestState.SUCCESS == fragment.state()) {
                fragment.refresh()
            }
            pager.setCurrentItem(index, false)
            bottomNavigationView.setSelectedIndex(index)
        }
    }

    /**
     * The elvis applies before the comparison, so a tap count of 1 gives onDoubleTap and any other
     * count scrolls to top. With no fragment, neither call happens.
     */
    private fun doubleTapCurrentTab() {
        val currentFragment = currentFragment
        if (currentFragment?.tabTapCount() ?: 1 == 1) {
            currentFragment?.onDoubleTap()
        } else {
            currentFragment?.scrollToTop()
        }
    }

    /**
     * Back is first handled inside the tab. The tracked stack for the fragment's currentTag must
     * hold one entry fewer than tabTapCount, for example 2 entries for a count of 3.
     */
    override fun onBackPressed() {
        val currentFragment = currentFragment

        if (!FragmentUtils.isTabFragment(currentFragment)) {
            super.onBackPressed()
            return
        }

        val stack = fragmentStacks[currentFragment?.currentTag]
        // A missing stack or a size mismatch is logged, and the default back handling runs without
        // touching either stack.
        if (stack == null || stack.size + 1 != currentFragment?.tabTapCount()) {
            Logger.error(TAG, "fragment stack size != tracking stack size")
            super.onBackPressed()
            return
        }

        // Above count 1, the child back stack, the tab's count and the tracked list each drop one
        // level together, keeping the size check true. At count 1 the tab is popped and the
        // default back runs.
        if (currentFragment.tabTapCount() > 1) {
            currentFragment.childFragmentManager.popBackStack()
            currentFragment.popTab()
            stack.removeAt(stack.size - 1)
        } else {
            currentFragment.popTab()
            super.onBackPressed()
        }
    }
}

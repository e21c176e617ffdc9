/*
 * Hosts the home screen, where a custom bottom navigation bar drives a view pager of tab
 * fragments. The two flags from HomeViewModel rebuild the navigation items, and the my-channel
 * flag also starts the profile and badge loads. Tab changes come from navigation clicks, local
 * deeplink broadcasts and open(). All three reach selectTab, whose per-tab methods either reset a
 * tab that is already current or record it in currentTab and show it through showCurrentTab. Badge
 * actions from the badge response wait in badgeActions until their tab item is selected. A pending
 * notification or deeplink is handled at most once per activity instance, and session duration is
 * written on each stop.
 */
package tv.molotov.android.ui.mobile.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.appboy.ui.inappmessage.AppboyInAppMessageManager

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import tv.molotov.android.AppSession
import tv.molotov.android.AppState
import tv.molotov.android.component.MyChannelAlertingViewBinder
import tv.molotov.android.component.mobile.layout.PermanentSnackbar
import tv.molotov.android.data.UserPreferences
import tv.molotov.android.framework.deeplink.DeeplinkHandler
import tv.molotov.android.notification.NotificationHelper
import tv.molotov.android.tech.navigation.NavigationPages
import tv.molotov.android.tech.navigation.NavigationUtils
import unnamed.PageDescriptor
import tv.molotov.android.tech.tracking.ActivityTracker
import tv.molotov.android.utils.FragmentUtils
import tv.molotov.android.utils.RequestUtils
import tv.molotov.android.utils.TimeUtils
import tv.molotov.android.ws.RequestState
import tv.molotov.bottomnavigation.BottomNavigationItem
import tv.molotov.bottomnavigation.BottomNavigationView
import tv.molotov.bottomnavigation.OnItemSelectedListener
import tv.molotov.component.consent.ConsentManager
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.legacycore.LegacyFeatures
import tv.molotov.legacycore.UserManager
import tv.molotov.legacycore.ValueUtils
import tv.molotov.model.action.Action
import tv.molotov.model.business.Badge
import tv.molotov.model.handle
import tv.molotov.model.response.BadgeResponse

import unnamed.ApiCallback
import unnamed.Logger
import unnamed.R
import unnamed.ShortcutsHelper

class HomeActivity : BaseHomeActivity() {

    private lateinit var bottomNavigationView: BottomNavigationView

    private lateinit var myChannelAlertingViewBinder: MyChannelAlertingViewBinder

    /**
     * Set on the first handleDeeplink call and never cleared here. onStart and onResumeFragments
     * both call it, but only that first call opens a pending notification or deeplink.
     */
    private var isDeeplinkHandled = false

    private val homeViewModel by viewModel<HomeViewModel>()

    private val consentManager by inject<ConsentManager>()

    /**
     * Cached from the view model flags and read by setupTabs to choose which navigation items to
     * add.
     */
    private var isMyChannelEnabled = false

    private var isNewSearchEnabled = false

    /**
     * Id of the tab last opened by an open*Tab method, null until the first one runs. Comparing
     * against it separates a reselect, which resets the tab, from a switch. setupTabs changes the
     * selected item without updating it.
     */
    private var currentTab: String? = null

    /**
     * Keyed by navigation item id and filled by updateBadge. On item selection the list is handled
     * and then set to null, so each badge load's actions run at most once per tab.
     */
    private val badgeActions = hashMapOf<String, List<Action>?>()

    /**
     * Receives local broadcasts only between onStart and onStop. A broadcast without extras or
     * without a "targeted_page" string is ignored.
     */
    private val deeplinkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extra = intent.extras ?: return
            val targetedPage = extra.getString("targeted_page") ?: return
            // Only the tab is chosen, so no sub-page id reaches openBookmarksTab from this path.
            // For example, "categories" selects the search tab, and any unknown page selects home.
            selectTab(targetedPage.pageToTabId())
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The shortcuts call is guarded to API 25 (N_MR1) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutsHelper.updateShortcuts(this, null)
        }

        if (HardwareUtils.isPhone(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        setContentView(R.layout.activity_home_legacy)

        // Must run before the observers below, because setupTabs and selectTab use
        // bottomNavigationView and viewPager, which are set here.
        initView()

        // Runs on every emission, so the navigation items, profile and badge loading, consent,
        // snackbar and session save all repeat each time; the tab pages are added only once.
        homeViewModel.myChannelEnabled.observe(this, Observer { enabled ->
            isMyChannelEnabled = enabled
            setupTabs()
            NotificationHelper.initialize(this, AppState.getNotificationConfig(this))
            triggerLoadUserProfile()
            triggerLoadBadges()
            // launchWhenResumed suspends the block until the activity is resumed, so the consent
            // UI is not shown while the activity is in the background.
            lifecycleScope.launchWhenResumed {
                consentManager.showConsentUi(this@HomeActivity)
            }
            showSnackbar(findViewById(R.id.permanent_snackbar))
            saveSession()
        })

        // Only rebuilds the navigation items. None of the loading work of the other observer
        // repeats here.
        homeViewModel.newSearchEnabled.observe(this, Observer { newSearchEnabled ->
            isNewSearchEnabled = newSearchEnabled
            setupTabs()
        })

        myChannelAlertingViewBinder = MyChannelAlertingViewBinder(this, findViewById<View>(android.R.id.content))
        myChannelAlertingViewBinder.bind()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // post runs handleDeeplink on a later main-thread pass, after the current resume work has
        // finished. The flag stops it from repeating what onStart already handled.
        bottomNavigationView.post {
            handleDeeplink()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the fragment at the current pager position, if there is one.
        currentFragment()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStart() {
        super.onStart()
        ActivityTracker.onStart(this)
        LocalBroadcastManager.getInstance(this).registerReceiver(deeplinkReceiver, IntentFilter("action_deeplink"))
        handleDeeplink()
    }

    override fun onResume() {
        super.onResume()
        ActivityTracker.onResume(this)
    }

    override fun onPause() {
        // Unregistering is skipped when in-app messages are disabled for the session.
        if (!AppSession.isInAppMessagesDisabled()) {
            AppboyInAppMessageManager.getInstance().unregisterInAppMessageManager(this)
        }
        super.onPause()
    }

    override fun onStop() {
        ActivityTracker.onStop(this)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(deeplinkReceiver)

        // A stored start of 0 means no session start was recorded. Otherwise duration = now -
        // start; for example, a start of 1000 and a now of 61000 store 60000, in TimeUtils units.
        if (UserPreferences.getSessionStart(this) != 0) {
            val totalUsage = (TimeUtils.now() - UserPreferences.getSessionStart(this))
            UserPreferences.setSessionDuration(this, totalUsage)
        }
        super.onStop()
    }

    /**
     * Falls back to the default back behavior when there is an activity back-stack entry, when the
     * current fragment is invalid, or when no stack is recorded for its stackName. Otherwise it
     * pops one page from that fragment's own stack, or leaves when the stack is empty.
     */
    override fun onBackPressed() {
        val backStackEntry = backStackEntry
        if (backStackEntry != null) {
            super.onBackPressed()
            return
        }

        val currentFragment = currentFragment()
        if (!FragmentUtils.isValid(currentFragment)) {
            Logger.error("Fragment $currentFragment is not valid.")
            super.onBackPressed()
            return
        }

        val stackedListFragments = stackedListFragments
        val stackedFragments = stackedListFragments[currentFragment()?.stackName]
        val trackedStackSize = currentFragment.trackingStackSize
        val fragmentStackSize = stackedFragments?.size ?: -1
        if (stackedFragments == null) {
            Logger.error("fragment stack size is null. Performing default onBackPressed")
            super.onBackPressed()
            return
        }

        // Tracking holds one more entry than the stack, for the tab's root page. For example, 2
        // stacked fragments need a tracked size of 3 before the tracking stack is popped. On a
        // mismatch the error is only reported, and back handling continues.
        if (fragmentStackSize + 1 != trackedStackSize) {
            currentFragment?.reportStackError("fragment stack size : $fragmentStackSize != tracking stack size :  $trackedStackSize")
        } else {
            currentFragment.popTrackingStack()
        }

        if (!stackedFragments.isEmpty()) {
            // The child back stack and the stackedListFragments list are popped together so their
            // sizes stay in step.
            currentFragment.childFragmentManager.popBackStack()
            stackedFragments.removeAt(stackedFragments.lastIndex)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * A tab page switches to its tab and newFragment is then unused. Any other page goes to the
     * base implementation.
     */
    override fun open(newFragment: Fragment, pageDescriptor: PageDescriptor) {
        if (NavigationUtils.isTabPage(pageDescriptor)) {
            val tabId = pageDescriptor.tabIdOfFragmentType()
            val wasCurrentTab = tabId == currentTab
            selectTab(tabId, pageDescriptor.pageId)
            // Resets the target tab: stacked fragments are cleared, or with none, onDoubleTap is
            // invoked. A tab that was already current is reset by selectTab itself.
            if (!wasCurrentTab) {
                handleTabReselect()
            }
        } else {
            super.open(newFragment, pageDescriptor)
        }
    }

    private fun initView() {
        bottomNavigationView = findViewById(R.id.bottom_navigation)
        viewPager = findViewById(R.id.viewpager_home)
        // fromUser is not checked, so every selection the bar reports clears the badge, consumes
        // the stored actions and then switches the tab.
        bottomNavigationView?.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(item: BottomNavigationItem, position: Int, fromUser: Boolean) {
                if (item.hasBadge()) {
                    item.clearBadge()
                }
                badgeActions[item.itemId].handle()
                badgeActions[item.itemId] = null
                selectTab(item.itemId)
            }
        })
    }

    private fun setupTabs() {
        // Runs on each emission of either flag, and the pages do not depend on the flags: they are
        // added on the first run only, so later runs do not add another set.
        val pagesAdded = pagerAdapter.count > 0
        if (!pagesAdded) {
            pagerAdapter.addFragment(HomeFragment().apply {
                arguments = buildPageArguments(NavigationPages.home(this@HomeActivity))
            })
            pagerAdapter.addFragment(SearchFragment().apply {
                arguments = buildPageArguments(NavigationPages.search())
            })
            pagerAdapter.addFragment(BookmarkTabsFragment().apply {
                arguments = buildPageArguments(NavigationPages.bookmarks(this@HomeActivity))
            })
        }

        // Items are rebuilt from scratch on every run, so a flag change swaps an item instead of
        // appending to the bar.
        bottomNavigationView.removeAllViews()
        bottomNavigationView.addItem(HomeActivity.TAB_HOME, R.drawable.ic_home_legacy, R.string.menu_home)

        // The second slot holds either the search id or the new-search id. Both use the same icon
        // and label.
        if (!isNewSearchEnabled) {
            bottomNavigationView.addItem(HomeActivity.TAB_SEARCH, R.drawable.ic_search_legacy, R.string.menu_search)
        } else {
            bottomNavigationView.addItem(HomeActivity.TAB_NEW_SEARCH, R.drawable.ic_search_legacy, R.string.menu_search)
        }

        // The third slot is either my channel or bookmarks, which changes the id that selectTab
        // and updateBadge look up.
        if (isMyChannelEnabled) {
            bottomNavigationView.addItem(HomeActivity.TAB_MY_CHANNEL, R.drawable.ic_bookmark_white, R.string.menu_my_channel)
        } else {
            bottomNavigationView.addItem(TAB_BOOKMARK, R.drawable.ic_bookmark_white, R.string.menu_bookmarks)
        }

        // The store page and item appear only when storeUrl is non-empty. The page is added on the
        // first run only, like the other pages.
        val currentCap = ApiConfig.storeUrl
        if (currentCap.isNotEmpty()) {
            if (!pagesAdded) {
                pagerAdapter.addFragment(StoreFragment().apply {
                    arguments = buildPageArguments(NavigationPages.store())
                })
            }
            bottomNavigationView.addItem(TAB_STORE, R.drawable.ic_store_legacy, R.string.menu_store)
        }

        viewPager?.adapter = pagerAdapter
        // Setting the limit to the page count keeps every tab page alive instead of recreating it
        // while swiping.
        viewPager?.offscreenPageLimit = pagerAdapter.count

        // Index 2 is the bookmarks page, the third one added above. Every rebuild resets the
        // selection to bookmarks or home.
        if (AppState.openBookmarksOnLaunch && !isMyChannelEnabled) {
            viewPager.currentItem = 2
            bottomNavigationView.setSelectedItem(TAB_BOOKMARK)
        } else {
            viewPager.currentItem = 0
            bottomNavigationView.setSelectedItem(TAB_HOME)
        }

    }

    /**
     * Every tab page gets its descriptor plus a "differ_load" flag set to true.
     */
    private fun buildPageArguments(pageDescriptor: PageDescriptor): Bundle {
        val arguments = Bundle()
        NavigationUtils.putPageDescriptor(arguments, pageDescriptor)
        arguments.putBoolean("differ_load", true)
        return arguments
    }

    private fun handleDeeplink() {
        if (isDeeplinkHandled) {
            return
        }
        isDeeplinkHandled = true
        // The pending notification is opened before pending deeplinks, then cleared so a later
        // call cannot reopen it.
        if (ValueUtils.isSet(AppState.getPendingNotificationState(this))) {
            NotificationHelper.openNotification(this, AppState.pendingNotification)
            AppState.pendingNotification = null
        }
        DeeplinkHandler.handlePending(this, null)
    }

    /**
     * Nothing happens when the current fragment has no recorded stack. An empty stack triggers
     * onDoubleTap; otherwise the child stack and its tracked list are both cleared.
     */
    private fun handleTabReselect() {
        currentFragment()?.also {
            val stack = stackedListFragments[it.stackName]
            if (stack != null) {
                if (stack.isEmpty()) {
                    (it).onDoubleTap()
                } else {
                    it.clearFragmentStack()
                    stack.clear()
                }
            }
        }
    }

    private fun saveSession() {
        // The current user is stored both in the session and in preferences.
        AppSession.currentUser = UserManager.getCurrentUser()
        UserPreferences.saveCurrentUser(this, AppSession.currentUser)
    }


    private fun triggerLoadUserProfile() {
        if (!UserManager.isLoggedIn()) {
            return
        }

        RequestUtils.loadUserProfile(this, TAG)
    }

    private fun triggerLoadBadges() {
        if (!UserManager.isLoggedIn()) {
            return
        }

        // Only the four keys below are applied. A key missing from the response leaves its tab
        // untouched, because updateBadge skips it.
        RequestUtils.loadBadges(object : ApiCallback<BadgeResponse?>(this, TAG) {
            override fun onSuccessful(response: BadgeResponse?) {
                super.onSuccessful(response)
                response?.badges?.let {
                    updateBadge(it, "bookmark", TAB_BOOKMARK)
                    updateBadge(it, "tv", HomeActivity.TAB_HOME)
                    updateBadge(it, "search", HomeActivity.TAB_SEARCH)
                    updateBadge(it, "store", HomeActivity.TAB_STORE)
                }
            }
        })
    }

    /**
     * Ids not listed are ignored. targetedPageId is used only by the bookmarks tab.
     */
    private fun selectTab(tabId: String, targetedPageId: String? = null) {
        when (tabId) {
            TAB_HOME -> openHomeTab()
            TAB_MY_CHANNEL -> loadMyChannelTab()
            TAB_SEARCH -> openSearchTab()
            TAB_NEW_SEARCH -> loadNewSearchTab()
            TAB_BOOKMARK -> openBookmarksTab(targetedPageId)
            TAB_STORE -> openStoreTab()
        }

    }

    /**
     * Unlike the home and search paths, this also sets the selected item in the bar, since it can
     * be called from outside selectTab.
     */
    fun openStoreTab() {
        if (TAB_STORE == currentTab) {
            handleTabReselect()
            return
        }
        currentTab = TAB_STORE
        bottomNavigationView.setSelectedItem(TAB_STORE)
        showCurrentTab()
    }

    private fun openSearchTab() {
        if (TAB_SEARCH == currentTab) {
            handleTabReselect()
            return
        }

        currentTab = TAB_SEARCH
        showCurrentTab()
    }

    /**
     * A reselect does not return early. After the reset, the tab is still shown, the
     * bookmarks-updated preference is cleared, and the targeted page is selected.
     */
    private fun openBookmarksTab(targetedPageId: String?) {
        if (TAB_BOOKMARK == this.currentTab) {
            handleTabReselect()
        }
        UserPreferences.setBookmarksUpdated(this, false)
        this.currentTab = TAB_BOOKMARK
        showCurrentTab()
        if (targetedPageId != null) {
            // The cast assumes the fragment at the bookmarks position is the BookmarkTabsFragment
            // added in setupTabs.
            val fragment = currentFragment() as BookmarkTabsFragment
            fragment.selectPage(targetedPageId)
        }
    }

    private fun openHomeTab() {
        if (HomeActivity.TAB_HOME == this.currentTab) {
            this.handleTabReselect()
            return
        }
        currentTab = HomeActivity.TAB_HOME
        showCurrentTab()
    }

    private fun loadNewSearchTab() {
        Toast.makeText(this, "Load New Search Tab", Toast.LENGTH_LONG).show()
    }

    private fun loadMyChannelTab() {
        Toast.makeText(this, "Load My Channel Tab", Toast.LENGTH_LONG).show()
    }

    private fun showCurrentTab() {
        // The item's position in the bar is used as the pager index. This works only while the bar
        // items and pager pages are added in the same order.
        val value = bottomNavigationView!!.getItemPosition(this.currentTab)
        val fragment = this.fragmentAt(value)
        // When no fragment exists at that position, neither the pager nor the bar moves.
        if (fragment != null) {
            // Refresh the tab content only when its previous load succeeded
            if (RequestState.SUCCESS == fragment.requestState) {
                fragment.reload()
            }
            // Passing false switches pages without a scroll animation.
            viewPager.setCurrentItem(value, false)
            bottomNavigationView.setSelectedPosition(value)
        }
    }

    private fun showSnackbar(snackbar: PermanentSnackbar) {
        // The warning takes priority. The login prompt shows only when no warning is pending and
        // the user is logged out.
        if (LegacyFeatures.isActive() && AppSession.isWarningPending()) {
            snackbar.showWarning(this)
        } else if (!UserManager.isLoggedIn()) {
            snackbar.showLoginPrompt(this)
        }
    }

    /**
     * The count is set only when the badge says displayed == true, but its actions are stored
     * either way. For example, a hidden "store" badge with actions still runs them on the next
     * store selection.
     */
    private fun updateBadge(badges: Map<String, Badge>?, key: String, tabId: String) {
        badges?.get(key)?.let {
            val position = bottomNavigationView.getItemPosition(tabId)
            val item = bottomNavigationView.getItem(position)
            if (item != null) {
                if (it.displayed == true) {
                    item.setBadgeCount(it.count)
                }
                badgeActions[item.itemId] = it.actions
            }
        }

    }

    // Maps the page targeted by a deeplink to the tab showing it
    private fun String.pageToTabId() = when (this) {
        "search" -> TAB_SEARCH
        "store" -> TAB_STORE
        "bookmarks" -> TAB_BOOKMARK
        "categories" -> TAB_SEARCH
        else -> TAB_HOME
    }

    /**
     * This differs from pageToTabId: "offline" maps to bookmarks, and "categories" falls through
     * to home.
     */
    private fun PageDescriptor.tabIdOfFragmentType(): String {
        return when (this.pageId) {
            "search" -> TAB_SEARCH
            "store" -> TAB_STORE
            "bookmarks", "offline" -> TAB_BOOKMARK
            else -> TAB_HOME
        }
    }

    /**
     * These ids serve as navigation item ids, selectTab cases and badgeActions keys.
     */
    companion object {
        private val TAG = HomeActivity::class.java.simpleName

        private const val TAB_HOME = "tab_whats_new"
        private const val TAB_MY_CHANNEL = "tab_my_channel"
        private const val TAB_SEARCH = "tab_search"
        private const val TAB_NEW_SEARCH = "tab_new_search"
        private const val TAB_BOOKMARK = "tab_bookmarks"
        private const val TAB_STORE = "tab_store"
    }
}

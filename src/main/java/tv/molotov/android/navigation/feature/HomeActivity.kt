/*
 * Hosts the main tabbed screen, a non-swiping view pager of page fragments kept in step with a
 * bottom navigation bar keyed by tab id strings. Creation adds What's New, Search and Bookmarks
 * tabs, plus Store when a store URL is configured, then selects the start tab. Each tab fragment
 * has a back stack in fragmentStacks(). Back presses pop that stack and reselecting the current
 * tab clears it. A pending notification and deep link are handled once, after every pager fragment
 * has attached. Later deep links arrive through a local broadcast receiver while the activity is
 * started.
 */
package tv.molotov.android.navigation.feature

import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.appboy.ui.inappmessage.AppboyInAppMessageManager
import com.branoren.logger.Logger
import tv.molotov.android.App
import unnamed.FeatureFlags
import tv.molotov.android.component.mobile.layout.PermanentSnackbar
import tv.molotov.android.data.DataPrefs
import unnamed.UserCache
import unnamed.DeepLinkHelper
import tv.molotov.android.layout.NotSwipingViewPager
import tv.molotov.android.mobile.ui.BaseFragmentActivity
import tv.molotov.android.mobile.ui.BaseTabFragment
import tv.molotov.android.notification.NotificationHelper
import tv.molotov.android.tracking.TrackingHelper
import tv.molotov.android.utils.ActivityUtils
import tv.molotov.android.utils.CollectionUtils
import tv.molotov.android.utils.FragmentUtils
import tv.molotov.android.utils.PipUtils
import tv.molotov.android.utils.RequestUtils
import tv.molotov.android.ws.RequestState
import tv.molotov.app.R
import tv.molotov.bottomnavigation.BottomNavigationView
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.action.Action
import tv.molotov.model.business.Badge
import unnamed.ChannelHolder
import unnamed.PageDescriptor
import unnamed.PageDescriptorUtils

class HomeActivity : BaseFragmentActivity() {

    /**
     * Set by handleDeepLinkOnce so the pending deep link is handled a single time, however many
     * fragments attach afterwards.
     */
    private var deepLinkHandled: Boolean = false
    private lateinit var bottomNavigationView: BottomNavigationView
    /**
     * Id of the selected tab. setupTabs does not set it, so it stays null until a select method
     * runs, and the first selection of any tab switches to it rather than clearing a stack.
     */
    private var currentTab: String? = null
    /**
     * Badge actions keyed by the navigation item's itemId, filled by applyBadge.
     */
    private val stackedFragments = HashMap<String, List<Action>>()
    /**
     * Registered in onStart and unregistered in onStop, so "action_deeplink" broadcasts are
     * received only while the activity is started.
     */
    private val deepLinkReceiver = DeepLinkReceiver(this)

    //  region Activity Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ActivityUtils.apply runs only on API level 25 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ActivityUtils.apply(this, null)
        }

        // Phones are held in portrait, which the sensor may flip upside down.
        if (HardwareUtils.isPhone(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        setContentView(R.layout.activity_home)

        // initView must run before setupTabs, which uses the bottomNavigationView and pager set up
        // there.
        initView()
        setupTabs()

        NotificationHelper.handle(this, App.getNotificationPayload(this))
        registerNotificationsIfNeeded()
        setupDebugCallback()

        findViewById<PermanentSnackbar>(R.id.permanent_snackbar).let { showSnackbarIfNeeded(it) }
    }

    override fun onPause() {
        // Unregistering happens before super.onPause and is skipped when in-app messages are
        // disabled.
        if (!FeatureFlags.isInAppMessagesDisabled()) {
            AppboyInAppMessageManager.getInstance().unregisterInAppMessageManager(this)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        TrackingHelper.onResume(this)
    }

    override fun onStart() {
        super.onStart()

        TrackingHelper.onStart(this)
        LocalBroadcastManager.getInstance(this).registerReceiver(
                deepLinkReceiver,
                IntentFilter("action_deeplink")
        )
    }

    override fun onStop() {
        TrackingHelper.onStop(this)
        // Unregistered before super.onStop, pairing with the registration in onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(deepLinkReceiver)
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Also forwards the result to the selected tab's fragment. Nothing more happens when there
        // is none.
        currentFragment()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        // The deep link waits until as many BaseTabFragment instances are attached as the pager
        // holds. For example, with four tabs the fourth attach triggers handling, and the flag
        // makes any later attach a no-op.
        if (BaseTabFragment.attachedFragments().size == pagerAdapter().count) {
            handleDeepLinkOnce()
        }
    }

    override fun onBackPressed() {

        val current = currentFragment()
        // An invalid current fragment falls back to the default back handling.
        if (!FragmentUtils.isValid(current)) {
            Logger.error(TAG, "Fragment $current is not valid.")
            super.onBackPressed()
            return
        }

        // The stack is looked up by the fragment's stack name. A missing entry means no known back
        // stack, so the default handling runs.
        val stack = fragmentStacks()[currentFragment()?.stackName()]
        val size = current.stackSize()
        val stackSize = stack?.size ?: -1

        if (stack == null) {
            Logger.error(TAG, "fragment stack size is null. Performing default onBackPressed")
            super.onBackPressed()
            return
        }

        // The tracking stack is expected to hold one entry more than the fragment stack. For
        // example, fragment stack 2 with tracking size 3 pops normally, and any other pair pops
        // with a mismatch message.
        if (stackSize + 1 != size) {
            current.popTrackingStack("fragment stack size : $stackSize != tracking stack size :  $size")
        } else {
            current.popTrackingStack()
        }

        // A non-empty stack pops one child fragment and drops its last entry. An empty stack means
        // the tab is at its root, so the activity's default back handling runs.
        if (stack.isNotEmpty()) {
            current.childFragmentManager.popBackStack()
            stack.removeAt(stack.lastIndex)
        } else {
            super.onBackPressed()
        }
    }

    // endregion

    // region Initialization

    private fun initView() {
        bottomNavigationView = findViewById(R.id.bottom_navigation)
        setupViewPager(findViewById<NotSwipingViewPager>(R.id.viewpager_home))

        // Bottom bar selections are routed through NavItemSelectedListener.
        bottomNavigationView.setOnItemSelectedListener(NavItemSelectedListener(this))
    }

    private fun setupTabs() {

        // Pages are added in the order What's New, Search, Bookmarks, Store, and navigation items
        // follow the same order. This keeps indexOf positions equal to pager positions and matches
        // WHATS_NEW_TAB_INDEX 0 and BOOKMARKS_TAB_INDEX 2.
        pagerAdapter().addFragment(WhatsNewFragment().apply {
            arguments = createPageArguments(ChannelHolder.forWhatsNew(this@HomeActivity))
        })

        pagerAdapter().addFragment(SearchFragment().apply {
            arguments = createPageArguments(ChannelHolder.forSearch())
        })

        pagerAdapter().addFragment(
                BookmarksFragment().apply { arguments = createPageArguments(ChannelHolder.forBookmarks(this@HomeActivity)) }
        )

        bottomNavigationView.addItem(WHATS_NEW_TAB, R.drawable.ic_tab_tv, R.string.menu_home)
        bottomNavigationView.addItem(SEARCH_TAB, R.drawable.ic_tab_search, R.string.menu_search)
        bottomNavigationView.addItem(BOOKMARKS_TAB, R.drawable.ic_tab_bookmarks, R.string.menu_bookmarks)

        // Store is added only for a non-empty store URL, and last, so the other tabs keep their
        // indexes.
        if (App.getConfig().storeUrl.isNotEmpty()) {
            pagerAdapter().addFragment(
                    StoreFragment().apply { arguments = createPageArguments(ChannelHolder.forStore()) }
            )
            bottomNavigationView.addItem(STORE_TAB, R.drawable.ic_tab_store, R.string.menu_store)
        }

        viewPager().adapter = pagerAdapter()
        // Every page stays alive offscreen, so all tab fragments attach and keep their state. The
        // deep link trigger in onAttachFragment counts on every page attaching.
        viewPager().offscreenPageLimit = pagerAdapter().count

        // The start tab is shown directly, without setting currentTab.
        if (App.openBookmarksFirst) {
            viewPager().currentItem = BOOKMARKS_TAB_INDEX
            bottomNavigationView.setSelectedItem(BOOKMARKS_TAB)
        } else {
            viewPager().currentItem = WHATS_NEW_TAB_INDEX
            bottomNavigationView.setSelectedItem(WHATS_NEW_TAB)
        }
    }

    // endregion

    // region Tabs

    private fun selectWhatsNewTab() {
        // Reselecting the current tab clears its stack. Otherwise the tab becomes current and is
        // shown. Search and Store follow the same pattern.
        if (WHATS_NEW_TAB == currentTab) {
            clearCurrentStack()
        } else {
            currentTab = WHATS_NEW_TAB
            updateSelectedTab()
        }
    }

    private fun selectSearchTab() {
        if (SEARCH_TAB == currentTab) {
            clearCurrentStack()
        } else {
            currentTab = SEARCH_TAB
            updateSelectedTab()
        }
    }

    private fun selectStoreTab() {
        if (STORE_TAB == currentTab) {
            clearCurrentStack()
        } else {
            currentTab = STORE_TAB
            updateSelectedTab()
        }
    }

    private fun openBookmarks(mode: String?) {
        // Unlike the other tabs, Bookmarks is switched to even when already current, after its
        // stack is cleared. Its seen flag is reset to false each time.
        if (BOOKMARKS_TAB == currentTab) {
            clearCurrentStack()
        }
        DataPrefs.setBookmarksTabSeen(this, false)

        currentTab = BOOKMARKS_TAB
        updateSelectedTab()

        // The cast relies on updateSelectedTab having made the bookmarks page current. mode comes
        // from the page key when called via openPage.
        mode?.let { (currentFragment() as BookmarksFragment).openBookmark(it) }
    }

    private fun updateSelectedTab() {
        // indexOf maps the tab id to its position. When fragmentAt gives null, neither the pager
        // nor the bar changes.
        val index = bottomNavigationView.indexOf(currentTab)
        fragmentAt(index)?.let {
            // A page whose last request succeeded is loaded again on each selection. Pages in any
            // other request state are left as they are.
            if (RequestState.SUCCESS == it.requestState()) {
                it.load()
            }
            // false switches pages without the smooth-scroll animation.
            viewPager().setCurrentItem(index, false)
            bottomNavigationView.selectIndex(index)
        }
    }

    /**
     * Clear the current tab content (fragment stack). This method is called when the currently selected tab is selected again.
     * If stack is not empty, then clear the current content and the stack.
     * Else call onDoubleTap on the current fragment.
     */
    private fun clearCurrentStack() {
        // Clear current stack
        val current = currentFragment() ?: return
        // A tab with no registered stack is left untouched.
        val stack = fragmentStacks()[current.stackName()] ?: return
        if (stack.isEmpty()) {
            current.onDoubleTap()
        } else {
            current.clearContent()
            stack.clear()
        }
    }

    /**
     * Unknown tab ids are ignored, and mode is used only for Bookmarks.
     */
    private fun selectTab(tab: String, mode: String? = null) = when (tab) {
        WHATS_NEW_TAB -> selectWhatsNewTab()
        SEARCH_TAB -> selectSearchTab()
        STORE_TAB -> selectStoreTab()
        BOOKMARKS_TAB -> openBookmarks(mode)
        else -> {
        }
    }

    private fun tabForPage(descriptor: PageDescriptor): String {
        // A descriptor without a key falls back to What's New.
        val page = descriptor.key() ?: return WHATS_NEW_TAB

        // For example, the keys "offline" and "bookmarks" both map to BOOKMARKS_TAB.
        return when (page) {
            "search" -> SEARCH_TAB
            "store" -> STORE_TAB
            "offline", "bookmarks" -> BOOKMARKS_TAB
            else -> WHATS_NEW_TAB
        }
    }

    private fun resolveTabId(tabId: String): String {
        // "categories" is routed to Search, and any unrecognised id falls back to What's New.
        return when (tabId) {
            "search" -> SEARCH_TAB
            "store" -> STORE_TAB
            "categories" -> SEARCH_TAB
            "bookmarks" -> BOOKMARKS_TAB
            else -> WHATS_NEW_TAB
        }
    }

    override fun openPage(pageDescriptor: PageDescriptor, newFragment: Fragment) {
        // Tab pages switch tabs instead of pushing newFragment, which is then unused. The
        // following clearCurrentStack shows the tab's root, or calls onDoubleTap when the stack is
        // already empty.
        if (PageDescriptorUtils.isTabPage(pageDescriptor)) {
            val tabId = tabForPage(pageDescriptor)
            selectTab(tabId, pageDescriptor.key())
            clearCurrentStack()
        } else {
            super.openPage(pageDescriptor, newFragment)
        }
    }

    // endregion

    /**
     * Make sure the home page is correctly loaded before handling deep link.
     */
    private fun handleDeepLinkOnce() {
        if (deepLinkHandled) return
        deepLinkHandled = true

        // The pending notification is handled only when the pending list is non-empty. It is then
        // set to null so it is not handled again.
        if (CollectionUtils.isNotEmpty(App.getPendingList(this))) {
            NotificationHelper.handle(this, App.pendingNotification)
            App.pendingNotification = null
        }

        DeepLinkHelper.handleDeepLink(this, null)
    }

    private fun createPageArguments(descriptor: PageDescriptor): Bundle {
        val args = Bundle()
        PageDescriptorUtils.putInto(args, descriptor)
        // Every tab page gets its descriptor plus differ_load set to true.
        args.putBoolean("differ_load", true)
        return args
    }

    private fun registerNotificationsIfNeeded() {
        // Registration runs only when the cached user is in debug mode.
        if (UserCache.isDebugMode()) {
            RequestUtils.register(this, TAG)
        }
    }

    private fun setupDebugCallback() {
        // Register callback only in DEBUG mode
        if (UserCache.isDebugMode()) {
            RequestUtils.register(DebugCallback(this, this, TAG))
        }
    }

    private fun applyBadge(badges: Map<String, Badge>, action: String, tabId: String) {

        // Nothing happens when badges has no entry for action.
        val badge = badges[action] ?: return

        val tabIndex = bottomNavigationView.indexOf(tabId)
        // An index with no item skips the update. The count is shown only when displayed is
        // exactly true, so null counts as false, but the badge actions are stored either way.
        bottomNavigationView.itemAt(tabIndex)?.apply {

            // Display notification badge
            if (badge.displayed == true) {
                // this.badge is the navigation item's property, not the local badge.
                this.badge = badge.count
            }

            // Store badge actions
            stackedFragments[itemId] = badge.actions
        }
    }

    private fun showSnackbarIfNeeded(snackbar: PermanentSnackbar) {
        val config = App.getConfig()
        // With the snackbar enabled in config and allowed by the flag, it is shown with this as
        // context. Otherwise it is shown with this as activity outside debug mode, and not at all
        // in debug mode.
        when {
            // Show snackbar on config
            (config.isSnackbarEnabled() && FeatureFlags.isSnackbarAllowed()) -> snackbar.show(context = this)

            // Otherwise display it outside debug mode
            !UserCache.isDebugMode() -> snackbar.show(activity = this)
        }
    }

    // region Companion Object

    companion object {

        private val TAG = HomeActivity::class.java.simpleName

        /**
         * These must match the order in which setupTabs adds the pages.
         */
        private const val WHATS_NEW_TAB_INDEX = 0
        private const val BOOKMARKS_TAB_INDEX = 2

        /**
         * Ids shared by the bottom navigation items and the tab selection logic.
         */
        private const val WHATS_NEW_TAB = "tab_whats_new"
        private const val SEARCH_TAB = "tab_search"
        private const val STORE_TAB = "tab_store"
        private const val BOOKMARKS_TAB = "tab_bookmarks"
    }

    // endregion
}

/*
 * Hosts the TV home screen: a top menu fragment in the menu slot and a content container that
 * swaps between home, live, bookmarks or my-channel, and store fragments. onCreate installs the
 * menu, then a lifecycle coroutine builds its four items, whose ids are MenuItem ordinals, and
 * attaches a listener that maps each id back to a show method. Feature flags read through
 * isFeatureFlagEnabledUseCase pick the bookmarks label and which fragment the home and bookmarks
 * entries load. Every parental control callback looks up one dialog fragment by its shared tag,
 * and back and shoulder keys are routed to the menu's focus.
 */
package tv.molotov.android.ui.tv.home

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import tv.molotov.android.App
import tv.molotov.android.R
import tv.molotov.android.UpdateManager
import tv.molotov.android.component.layout.button.MenuButton
import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.android.framework.deeplink.DeeplinkHandler
import tv.molotov.android.home.presentation.activity.HomeFragment
import tv.molotov.android.mychannel.core.MyChannelFragment
import tv.molotov.android.notification.NotifParams
import tv.molotov.android.notification.NotifDialogs
import tv.molotov.android.ui.BaseActivity
import tv.molotov.android.utils.UserUtils
import tv.molotov.core.feature.domain.model.FeatureFlagEntity
import tv.molotov.core.feature.domain.usecase.IsFeatureFlagEnabledUseCase
import tv.molotov.legacycore.BooleanUtils
import tv.molotov.legacycore.Platform
import tv.molotov.legacycore.Session
import tv.molotov.model.action.Action
import unnamed.KoinAware
import unnamed.ParentalControlDialogFragment
import unnamed.StoreFragment
import unnamed.TopMenuItem

open class HomeActivity : BaseActivity(), ParentalControlContract.ComponentManagerView, KoinAware {

    companion object {
        private val TAG = HomeActivity::class.java.simpleName
    }

    /**
     * Only the ordinals are used, as menu item ids; the items and the listener both use ordinal,
     * so they stay matched if constants are reordered.
     */
    enum class MenuItem {
        HOME,
        LIVE,
        BOOKMARKS,
        STORE
    }

    // Resolved lazily through Koin, without qualifier or parameters
    val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase by lazy<IsFeatureFlagEnabledUseCase>(
        LazyThreadSafetyMode.SYNCHRONIZED
    ) {
        getKoin().c().i().g(IsFeatureFlagEnabledUseCase::class, null, null)
    }

    /**
     * Assigned in onCreate. onBackPressed and onKeyUp read it without a check, so they depend on
     * onCreate having run first.
     */
    private lateinit var topMenuFragment: TopMenuFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_home_legacy_tv)

        topMenuFragment = TopMenuFragment()

        // A plain commit is fine here because onCreate runs before any instance state is saved.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.menu, topMenuFragment)
            .commit()

        // The menu items are filled in this coroutine, which is scoped to the activity lifecycle.
        // The menu fragment is already committed but has no items until setItems runs.
        lifecycleScope.launch {
            val menuItems = ArrayList<TopMenuItem>().apply {
                add(TopMenuItem(MenuItem.HOME.ordinal, getString(R.string.menu_home)))
                add(TopMenuItem(MenuItem.LIVE.ordinal, getString(R.string.menu_live)))

                // Uses the same MY_CHANNEL flag as showCustomBookmark, so the label and the
                // fragment it opens agree.
                val bookmarkLabel =
                    if (
                        isFeatureFlagEnabledUseCase(FeatureFlagEntity.MY_CHANNEL)
                    ) {
                        getString(R.string.menu_my_channel)
                    } else {
                        getString(R.string.menu_bookmarks)
                    }

                add(TopMenuItem(MenuItem.BOOKMARKS.ordinal, bookmarkLabel))
                add(TopMenuItem(MenuItem.STORE.ordinal, getString(R.string.menu_store_tv)))
            }
            topMenuFragment.setItems(menuItems)
            // The when has no else, so an id that matches no ordinal does nothing.
            topMenuFragment.setItemListener { item ->
                when (item.id) {
                    MenuItem.HOME.ordinal -> showCustomWhatsNew()
                    MenuItem.BOOKMARKS.ordinal -> showCustomBookmark()
                    MenuItem.LIVE.ordinal -> showLive()
                    MenuItem.STORE.ordinal -> showStore()
                }
            }

            // User data is refreshed only for a connected session. The not-connected snackbar
            // below reads the same state, so exactly one of the two applies.
            if (Session.isConnected()) {
                UserUtils.refreshUserData(this@HomeActivity, TAG)
            }

            val snackBarNotConnected = findViewById<View>(R.id.snackbar_not_connected)
            snackBarNotConnected.visibility = if (Session.isConnected()) View.GONE else View.VISIBLE

            // The shared pending notification is passed to the dialog first and cleared only
            // afterwards.
            if (BooleanUtils.isTrue(App.hasPendingNotification(this@HomeActivity))) {
                NotifDialogs.show(this@HomeActivity, App.pendingNotification)
                App.pendingNotification = null
            }

            DeeplinkHandler.handle(this@HomeActivity, null)

            showUpdateNotification()
        }
    }

    private fun showUpdateNotification() {
        // Both conditions must hold. The dialog carries one menu button whose single action has
        // the id go_to_store.
        if (Platform.current.supportsStoreUpdate() && UpdateManager.isUpdateAvailable()) {
            val itemAction: MutableList<Action> = ArrayList()
            itemAction.add(Action("go_to_store", getString(R.string.update), "", ""))
            val menuButton = MenuButton(getString(R.string.update), null, null, itemAction, null)
            NotifDialogs.show(
                this@HomeActivity,
                NotifParams
                    .create(getString(R.string.update_is_available), 0, 5000L, menuButton)
            )
        }
    }

    /**
     * commitAllowingStateLoss lets this run from a coroutine or listener after state is saved
     * without throwing, at the cost that the swap may not survive a restore.
     */
    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * With MY_CHANNEL on, MyChannelFragment loads; with it off, BookmarksFragment loads.
     */
    private fun showCustomBookmark() {
        lifecycleScope.launch {
            val fragment = when (
                isFeatureFlagEnabledUseCase(FeatureFlagEntity.MY_CHANNEL)
            ) {
                true ->
                    MyChannelFragment()

                false ->
                    BookmarksFragment()
            }

            replaceFragment(fragment)
        }
    }

    private fun showLive() {
        replaceFragment(LiveFragment())
    }

    private fun showStore() {
        replaceFragment(StoreFragment())
    }

    /**
     * With NEW_HOME_ON_TV on, HomeFragment loads; with it off, LegacyHomeFragment loads.
     */
    private fun showCustomWhatsNew() {
        lifecycleScope.launch {
            val fragment = when (
                isFeatureFlagEnabledUseCase(FeatureFlagEntity.NEW_HOME_ON_TV)
            ) {
                true -> HomeFragment()
                false -> LegacyHomeFragment()
            }
            replaceFragment(fragment)
        }
    }

    override fun askForPassword(url: String) {
        App.router.askForPassword(this, url)
    }

    /**
     * Does nothing when no dialog with the tag is attached.
     */
    override fun closeParentalControl() {
        val ysFragment = supportFragmentManager
            .findFragmentByTag(ParentalControlDialogFragment.fragmentTag) as ParentalControlDialogFragment?
        ysFragment?.dismiss()
    }

    /**
     * Like the other lookups, this is silently skipped when the dialog is absent.
     */
    override fun manageParentalControlLevel(url: String) {
        val ysFragment = supportFragmentManager
            .findFragmentByTag(ParentalControlDialogFragment.fragmentTag) as ParentalControlDialogFragment?
        ysFragment?.manageParentalControlLevel(url)
    }

    /**
     * Unlike the other parental control callbacks, this one creates and shows the dialog when none
     * exists, then passes the url to it.
     */
    override fun manageParentalControlPin(url: String) {
        val ysFragment = supportFragmentManager
            .findFragmentByTag(ParentalControlDialogFragment.fragmentTag) as ParentalControlDialogFragment?
        if (ysFragment == null) {
            val df = ParentalControlDialogFragment()
            df.show(supportFragmentManager, ParentalControlDialogFragment.fragmentTag)
            df.manageParentalControlPin(url)
        } else {
            ysFragment.manageParentalControlPin(url)
        }
    }

    /**
     * Checks run in order. An open parental control dialog handles back first. If the menu has
     * focus, the default back behaviour runs. Otherwise focus goes back to the menu. For example,
     * from the content grid the first back moves focus to the menu and a second back reaches
     * super.
     */
    override fun onBackPressed() {
        val ysFragment = supportFragmentManager
            .findFragmentByTag(ParentalControlDialogFragment.fragmentTag) as ParentalControlDialogFragment?
        if (ysFragment != null) {
            ysFragment.handleBack()
        } else if (topMenuFragment.view?.hasFocus() == true) {
            super.onBackPressed()
        } else {
            topMenuFragment.requestWrapperFocus()
        }
    }

    /**
     * L1 and R1 step the menu focus back and forward. The event still goes to super, and the
     * return value comes from there.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_L1 -> topMenuFragment.focusPreviousItem()
            KeyEvent.KEYCODE_BUTTON_R1 -> topMenuFragment.focusNextItem()
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun openResetPassword() {
        App.router.openResetPassword(this)
    }

    override fun pinInput(pinInput: String) {
        App.router.pinInput(this, pinInput)
    }

    /**
     * Only LegacyHomeFragment is refreshed. Any other fragment in the container, HomeFragment
     * included, is left as is.
     */
    fun refreshFragment() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container)
        if (currentFragment is LegacyHomeFragment) {
            currentFragment.refresh()
        }
    }

    override fun showParentalControlMenu(url: String) {
        val ysFragment = supportFragmentManager
            .findFragmentByTag(ParentalControlDialogFragment.fragmentTag) as ParentalControlDialogFragment?
        ysFragment?.showParentalControlMenu(url)
    }
}

/*
 * Builds the app's main navigation menus in two forms: tabs in a bottom navigation bar, and a top
 * menu shown by a fragment. BottomNavigation adds tabs in a fixed order to a
 * BottomNavigationView's menu. Each tab's click passes its own id to the caller's navigateTo
 * callback, one tab depends on NavMenuUiModel, and phones get extra styling. HomeNavigation puts a
 * new TopMenuFragment into the activity, fills it with entries keyed by MainActivity.MenuItem
 * ordinals, selects home and passes the fragment to MainNavigator. Neither object keeps state
 * between calls.
 */
package tv.molotov.android.main

import android.view.Menu
import android.view.MenuItem
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.google.android.material.bottomnavigation.BottomNavigationView
import tv.molotov.android.App
import tv.molotov.android.ui.tv.home.TopMenuFragment
import unnamed.MainNavigator
import unnamed.NavMenuUiModel
import unnamed.R
import unnamed.TopMenuItem

internal sealed class NavigationButtons {

    internal object BottomNavigation : NavigationButtons() {
        /**
         * Creates the entry with its id, order and title, then sets the icon and a click listener;
         * apply returns the new MenuItem itself.
         */
        private suspend fun addItem(
            menu: Menu,
            @IdRes idRes: Int,
            order: Int,
            @StringRes nameRes: Int,
            @DrawableRes iconRes: Int,
            onMenuItemClick: () -> Unit
        ): MenuItem =
            menu.add(Menu.NONE, idRes, order, nameRes).setIcon(iconRes).apply {
                setOnMenuItemClickListener {
                    onMenuItemClick()
                    // Returning true tells the menu the click was handled by this listener.
                    true
                }
            }

        /**
         * Adds tabs without clearing the menu first, so each call appends another set of entries.
         */
        suspend fun bind(
            bottomNavigationView: BottomNavigationView,
            navMenuUiModel: NavMenuUiModel,
            isPhone: Boolean,
            navigateTo: (id: Int) -> Unit
        ) {
            bottomNavigationView.menu.apply {
                // The order values 0 to 4 fix each tab's position. Each callback passes its own
                // id, so tapping Live calls navigateTo(R.id.nav_live).
                addItem(this, R.id.nav_home, 0, R.string.tab_home, R.drawable.ic_tab_home) {
                    navigateTo(R.id.nav_home)
                }

                addItem(this, R.id.nav_live, 1, R.string.tab_live, R.drawable.ic_shortcut_live) {
                    navigateTo(R.id.nav_live)
                }

                addItem(this, R.id.nav_my_programs, 2, R.string.tab_my_programs, R.drawable.ic_bookmark) {
                    navigateTo(R.id.nav_my_programs)
                }

                addItem(this, R.id.nav_store, 3, R.string.tab_store, R.drawable.ic_tab_store) {
                    navigateTo(R.id.nav_store)
                }

                // The fifth tab is only added when the model allows it
                if (navMenuUiModel.deleteAdvertising) {
                    addItem(this, R.id.nav_delete_advertising_fragment, 4, R.string.tab_no_ads, R.drawable.ic_tab_no_ads) {
                        navigateTo(R.id.nav_delete_advertising_fragment)
                    }
                }
            }

            // Styling runs only on phones, after every tab has been added.
            if (isPhone) {
                applyNavigationStyle(bottomNavigationView)
            }
        }
    }

    internal object HomeNavigation : NavigationButtons() {
        suspend fun bindHomeMenu(
            activity: MainActivity,
            navigationDelegate: MainNavigator,
            navMenuUiModel: NavMenuUiModel
        ) {
            // Each call creates a new fragment, which replaces whatever is in the container.
            val fragment = TopMenuFragment()
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.id_topMenuFragment, fragment)
                .commit()
            val items: MutableList<TopMenuItem> = mutableListOf()
            // Item ids are enum ordinals, so reordering MainActivity.MenuItem changes every id.
            // The search entry has an empty title and only an icon.
            items.add(
                TopMenuItem(
                    MainActivity.MenuItem.SEARCH.ordinal, "", imageResId = R.drawable.ic_shortcut_search,
                    onClickAction = {
                        App.getCrashReporter().openSearchHome(activity)
                    }
                )
            )
            items.add(
                TopMenuItem(
                    MainActivity.MenuItem.HOME.ordinal, activity.getString(R.string.tab_home)
                )
            )
            items.add(
                TopMenuItem(
                    MainActivity.MenuItem.LIVE.ordinal, activity.getString(R.string.tab_live)
                )
            )
            items.add(
                TopMenuItem(
                    MainActivity.MenuItem.CHANNELS.ordinal, activity.getString(R.string.tab_channels)
                )
            )
            items.add(
                TopMenuItem(
                    MainActivity.MenuItem.MY_PROGRAMS.ordinal, activity.getString(R.string.tab_my_programs)
                )
            )
            // The separator is marked by its ordinal; the literal text is only its title.
            items.add(
                TopMenuItem(
                    MainActivity.MenuItem.SEPARATOR.ordinal, "separator"
                )
            )
            items.add(
                TopMenuItem(
                    MainActivity.MenuItem.STORE.ordinal, activity.getString(R.string.tab_store)
                )
            )
            fragment.setItems(ArrayList(items))
            // Home starts selected, matched by the HOME ordinal used as its id.
            fragment.setSelectedItemId(MainActivity.MenuItem.HOME.ordinal)
            // The navigator receives the fragment only after its items and selection are set.
            navigationDelegate.setupTopMenu(fragment)
        }
    }
}

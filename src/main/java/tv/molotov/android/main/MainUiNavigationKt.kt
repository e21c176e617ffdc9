/*
 * Builds the main screen's navigation. bindMainUiNavigation loads the nav menu model from the view
 * model, then either binds the home menu or fills a bottom navigation bar whose item clicks call
 * popAndNavigate with the tapped index. applyNavigationStyle sets item text appearances according
 * to how many items the bar's menu holds.
 */
package tv.molotov.android.main

import com.google.android.material.bottomnavigation.BottomNavigationView
import tv.molotov.android.main.NavigationButtons.BottomNavigation
import tv.molotov.android.main.NavigationButtons.HomeNavigation
import tv.molotov.androidcore.AppInfos
import unnamed.MainNavigator
import unnamed.R

fun applyNavigationStyle(view: BottomNavigationView) {
    view.applyTextAppearance()
}

// Menus with five or more items switch to the alternate text appearances.
private fun BottomNavigationView.applyTextAppearance() {
    val inactiveFewItems = R.style.BottomNavigationView_FourItems
    val activeFewItems = R.style.BottomNavigationView_FourItems_Active
    val inactiveManyItems = R.style.BottomNavigationView_FiveItems
    val activeManyItems = R.style.BottomNavigationView_FiveItems_Active
    // For example, 4 items take the FourItems styles and 5 take FiveItems; the count is read at
    // call time, so style the bar after its menu is filled.
    if (menu.size() < 5) {
        setItemTextAppearanceInactive(inactiveFewItems)
        setItemTextAppearanceActive(activeFewItems)
    } else {
        setItemTextAppearanceInactive(inactiveManyItems)
        setItemTextAppearanceActive(activeManyItems)
    }
}

suspend fun MainActivity.bindMainUiNavigation(
    appInfos: AppInfos,
    navigationDelegate: MainNavigator,
    bottomNavigationView: BottomNavigationView?,
    viewModel: MainViewModel,
) {
    // Suspends until the menu model is available, before any view is touched.
    val navMenu = viewModel.getNavMenuUiModel()

    // Tablets and TVs bind the home menu and never touch bottomNavigationView, even when it is non-null.
    if (appInfos.deviceInfos.isTablet || appInfos.deviceInfos.isTv) {
        HomeNavigation.bindHomeMenu(this, navigationDelegate, navMenu)
    } else {
        if (bottomNavigationView != null) {
            // Existing items are removed first so a repeated bind does not stack duplicate
            // entries.
            bottomNavigationView.menu.clear()

            val bottomNav = BottomNavigation
            // The index passed by the bar is handed straight to the navigator.
            val listener = { index: Int ->
                navigationDelegate.popAndNavigate(index)
            }

            bottomNav.bind(bottomNavigationView, navMenu, appInfos.deviceInfos.isPhone, listener)

            // Runs only after bind has filled the menu.
            navigationDelegate.setupBottomNavigation(bottomNavigationView)
        }
    }
}

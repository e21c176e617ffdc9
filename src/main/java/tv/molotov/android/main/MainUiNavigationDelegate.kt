/*
 * Fills the main screen's navigation from the view model's menu UI model: a TV gets a top menu,
 * other devices get a rebuilt bottom navigation bar that is then handed to the navigation
 * delegate. Item text styles are picked separately from how many items the bottom menu holds.
 */
package tv.molotov.android.main

import com.google.android.material.bottomnavigation.BottomNavigationView
import tv.molotov.android.NavigationDelegate
import tv.molotov.androidcore.AppInfos
import tv.molotov.app.R

fun BottomNavigationView.configureBottomNavigation() {
    // Set correct text appearance according to the menu length
    styleBottomNavigationItems(this)
}

suspend fun bindMainUiNavigation(
    activity: MainActivity,
    infos: AppInfos,
    navigationDelegate: NavigationDelegate,
    bottomNavigationView: BottomNavigationView?,
    viewModel: MainViewModel
) {
    // One UI model, fetched by this suspend call, feeds whichever branch runs.
    val uiModel = viewModel.getNavMenuUiModel()

    if (infos.deviceInfos.isTv) {
        NavigationButtons.TopMenuNavigation.bind(
            context = activity,
            delegate = navigationDelegate,
            uiModel = uiModel
        )
    } else {
        // With no bottom view on a non-TV device, nothing is bound.
        bottomNavigationView?.let {
            // Clearing first means a repeat call starts from an empty menu.
            it.menu.clear()
            val isTablet = infos.deviceInfos.isTablet
            NavigationButtons.BottomNavigation.bind(
                it,
                uiModel,
                isTablet
            )
            // The delegate is set up only after the items are bound.
            navigationDelegate.setupBottomNavigation(it)
        }
    }
}

private fun styleBottomNavigationItems(bottomNavigationView: BottomNavigationView) {
    // The size is read at call time, so styling after binding matters: 4 items picks FourItems,
    // while 5 or more picks FiveItems.
    if (bottomNavigationView.menu.size() < 5) {
        // Text appearance for 4 items
        bottomNavigationView.setItemTextAppearanceInactive(R.style.BottomNavigationView_FourItems)

        bottomNavigationView.setItemTextAppearanceActive(R.style.BottomNavigationView_FourItems_Active)
    } else {
        // Text appearance for 5 items
        bottomNavigationView.setItemTextAppearanceInactive(R.style.BottomNavigationView_FiveItems)

        bottomNavigationView.setItemTextAppearanceActive(R.style.BottomNavigationView_FiveItems_Active)
    }
}

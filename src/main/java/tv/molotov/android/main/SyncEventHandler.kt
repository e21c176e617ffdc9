package tv.molotov.android.main

import com.google.android.material.bottomnavigation.BottomNavigationView
import unnamed.R
import unnamed.UserEntity

internal suspend fun MainActivity.handleSyncEvent(syncEvent: UserEntity) {
    // userId is stored first, before navigation is bound and before the listener is told the user
    // is synchronized.
    userId = syncEvent.userId
    // The bottom navigation is only bound on devices that use it
    if (!appInfos.deviceInfos.isTv) {
        bindMainUiNavigation(
            appInfos,
            pageRouter,
            findViewById<BottomNavigationView>(R.id.bottom_navigation_view),
            mainViewModel
        )
    }
    applicationEventListener.onUserSynchronized()
}

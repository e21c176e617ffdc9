package tv.molotov.android.main

import tv.molotov.navigation.NavIntent

private class NavigationTargetHandler(private val activity: MainActivity) : (NavIntent) -> Unit {
    /**
     * Every target, whatever its kind, is passed to handleUnknownDestinations.
     */
    override fun invoke(target: NavIntent) {
        activity.handleUnknownDestinations(target)
    }
}

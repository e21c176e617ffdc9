/*
 * Wraps the activity as a function object that sends every navigation target to its
 * unknown-destination handler.
 */
package tv.molotov.android.main

import unnamed.NavigationTarget

private class NavigationTargetHandler(private val activity: MainActivity) : (NavigationTarget) -> Unit {
    override fun invoke(target: NavigationTarget) {
        activity.handleUnknownDestinations(target)
    }
}

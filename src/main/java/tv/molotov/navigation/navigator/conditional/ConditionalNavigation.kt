/*
 * Declares a suspending lookup that yields one navigation target per call.
 */
package tv.molotov.navigation.navigator.conditional

import unnamed.NavigationTarget

interface ConditionalNavigation {
    suspend fun getNavIntent(): NavigationTarget
}

package tv.molotov.navigation

import kotlinx.coroutines.flow.Flow
import unnamed.DestinationEvent as NavigationRequest
import unnamed.NavigationTarget

interface Navigator {
    /**
     * The flow where the navigation intents are being sent.
     */
    val destinationFlow: Flow<NavigationRequest>

    /**
     * Triggered when the user want to navigate to the given [navIntent].
     */
    fun handle(navIntent: NavigationTarget)

    /**
     * Signals that the request most recently received from destinationFlow has been handled.
     */
    fun acknowledgeDestination()
}

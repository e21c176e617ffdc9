/*
 * Routes each tracking event to an action gate chosen by its tracking type, and tracks the current
 * navigation destination. A collector launched on the main scope at construction handles each
 * destination emission. It clears RecordingActionGate, the gate that ONCE_PER_PAGE uses, and then
 * stores the new destination.
 */
package unnamed

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tv.molotov.android.tracking.TrackingManager
import tv.molotov.android.tracking.TrackingType
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.navigation.DestinationFlow

internal class TrackingDispatcher(
    private val actionResolver: ActionResolver,
    destinationFlow: DestinationFlow
) : TrackingManager {
    private var currentDestination: NavigationRequest? = null
    init {
        // launchIn starts collecting at once. The collection lasts as long as the main scope, not
        // as long as this object.
        destinationFlow.onEach { setCurrentDestination(it) }.launchIn(ScopeProvider.mainScope())
    }

    private fun setCurrentDestination(destination: NavigationRequest) {
        // Runs on every emission, even one equal to the previous destination, and always before
        // the destination is stored.
        ActionGate.RecordingActionGate.clear()
        currentDestination = destination
    }

    override suspend fun track(trackingEvent: TrackingEvent) {
        when (trackingEvent.trackingType) {
            // EVERYTIME goes through PassThroughActionGate and ONCE_PER_SESSION through
            // TrackingActionGate, both with the same resolver and action.
            TrackingType.EVERYTIME -> ActionGate.PassThroughActionGate.handleAction(actionResolver, trackingEvent.trackingAction)
            TrackingType.ONCE_PER_SESSION -> ActionGate.TrackingActionGate.handleAction(actionResolver, trackingEvent.trackingAction)
            TrackingType.ONCE_PER_PAGE -> ActionGate.RecordingActionGate.handleAction(
                actionResolver,
                trackingEvent.trackingAction
            )
        }
    }
}

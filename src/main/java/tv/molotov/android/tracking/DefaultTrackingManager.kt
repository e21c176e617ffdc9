/*
 * Sends each tracking event to one of three action gates, chosen by the event's tracking type, and
 * passes along the shared action resolver. At construction, the manager subscribes to the
 * destination flow. It then clears the recording gate on every destination emitted. As a result,
 * once-per-page tracking depends on navigation events reaching this collector.
 */
package tv.molotov.android.tracking

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.navigation.DestinationFlow
import unnamed.ActionGate
import unnamed.DestinationEvent
import unnamed.TrackingEvent
import unnamed.applicationScope

class DefaultTrackingManager(
    private val actionResolver: ActionResolver,
    destinationFlow: DestinationFlow
) : TrackingManager {

    init {
        // Every new destination starts a new page for page-scoped tracking
        destinationFlow.onEach { resetPageTracking(it) }.launchIn(applicationScope)
    }

    private fun resetPageTracking(event: DestinationEvent) {
        ActionGate.RecordingActionGate.clear()
    }

    override suspend fun track(event: TrackingEvent) {
        when (event.trackingType) {
            TrackingType.EVERYTIME -> ActionGate.PassThroughActionGate.handleAction(actionResolver, event.trackingAction)
            TrackingType.ONCE_PER_PAGE -> ActionGate.RecordingActionGate.handleAction(actionResolver, event.trackingAction)
            // The session gate is never reset by this class, unlike the page gate.
            TrackingType.ONCE_PER_SESSION -> ActionGate.TrackingActionGate.handleAction(actionResolver, event.trackingAction)
        }
    }
}

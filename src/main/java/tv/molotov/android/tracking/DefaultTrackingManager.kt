package tv.molotov.android.tracking

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.navigation.DestinationFlow
import unnamed.DestinationEvent
import unnamed.TrackingEvent
import unnamed.TrackingStrategy
import unnamed.applicationScope

class DefaultTrackingManager(
    private val actionResolver: ActionResolver,
    destinationFlow: DestinationFlow
) : TrackingManager {

    init {
        // Every new destination starts a new page for page-scoped tracking
        destinationFlow.onEach { resetPageTracking(it) }.launchIn(applicationScope)
    }

    /**
     * The event itself is ignored, so every destination emission clears once-per-page state, even
     * a repeat of the same destination.
     */
    private fun resetPageTracking(event: DestinationEvent) {
        TrackingStrategy.OncePerPageTracking.reset()
    }

    override suspend fun track(event: TrackingEvent) {
        when (event.type) {
            TrackingType.EVERYTIME -> TrackingStrategy.EveryTimeTracking.track(actionResolver, event.payload)
            TrackingType.ONCE_PER_PAGE -> TrackingStrategy.OncePerPageTracking.track(actionResolver, event.payload)
            // OncePerSessionTracking is never reset by this class, unlike OncePerPageTracking.
            TrackingType.ONCE_PER_SESSION -> TrackingStrategy.OncePerSessionTracking.track(actionResolver, event.payload)
        }
    }
}

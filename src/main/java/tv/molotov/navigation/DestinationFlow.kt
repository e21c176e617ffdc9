package tv.molotov.navigation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DestinationEvent as NavigationRequest

/**
 * Represents a [Flow] of [NavigationRequest].
 */
interface DestinationFlow : Flow<NavigationRequest> {
    /**
     * Redeclared here so each implementation supplies its own emission of navigation requests.
     */
    override suspend fun collect(collector: FlowCollector<NavigationRequest>)
}

/**
 * The [navigator]'s destinations, as the screens collect them.
 */
fun DestinationFlow(navigator: Navigator): DestinationFlow = object : DestinationFlow {
    override suspend fun collect(collector: FlowCollector<NavigationRequest>) =
        navigator.destinationFlow.collect(collector)
}

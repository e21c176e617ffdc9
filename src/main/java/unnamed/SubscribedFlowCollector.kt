/*
 * Forwards each emit to upstream. onSubscription runs subscriptionBlock with a SafeCollector over
 * upstream and the current coroutine context, releases that collector even if the block throws,
 * then repeats the process down any nested chain of these collectors.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

internal class SubscribedFlowCollector<T>(
    private val upstream: FlowCollector<T>,
    private val subscriptionBlock: suspend (FlowCollector<T>) -> Unit
) : FlowCollector<T> by upstream {

    suspend fun onSubscription() {
        val collector = SafeCollector(upstream, coroutineContext)
        try {
            subscriptionBlock(collector)
        } finally {
            collector.releaseIntercepted()
        }

        val upstreamAlias = upstream
        if (upstreamAlias is SubscribedFlowCollector<*>) return upstreamAlias.onSubscription()
    }
}

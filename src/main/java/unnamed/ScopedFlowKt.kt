/*
 * Builds cold flow sources whose collect runs a block inside a fresh coroutine scope and hands it
 * the collector.
 */
package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Runs [block] in a new coroutine scope bound to the caller's continuation.
 */
suspend fun <R> coroutineScope(block: suspend CoroutineScope.() -> R): R {
    // The lambda returns either the block's result or the suspension marker, as
    // suspendCoroutineUninterceptedOrReturn requires.
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        val coroutine = FlowScopeCoroutine(continuation.context, continuation)
        coroutine.startUndispatchedOrReturn(coroutine, block)
    }
}

fun <R> scopedFlow(block: suspend CoroutineScope.(FlowCollector<R>) -> Unit): FlowSource<R> {
    return object : FlowSource<R> {
        override suspend fun collect(collector: FlowCollector<R>) {
            coroutineScope { block(this, collector) }
        }
    }
}

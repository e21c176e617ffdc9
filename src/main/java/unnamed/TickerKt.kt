/*
 * Exposes a ticker channel as a Flow that emits Unit on each tick. By default the first delay
 * equals the period and the mode is fixed-period. Because consumeAsFlow is used, the flow can be
 * collected only once.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow

public fun createTicker(
    delayMillis: Long,
    initialDelayMillis: Long = delayMillis,
    coroutineContext: CoroutineContext = EmptyCoroutineContext,
    mode: TickerMode = TickerMode.FIXED_PERIOD
): Flow<Unit> {
    // Zero or negative periods throw IllegalArgumentException here, before a channel is created.
    require(delayMillis > 0) { "Failed requirement." }
    return ticker(delayMillis, initialDelayMillis, coroutineContext, mode).consumeAsFlow()
}

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Emits Unit after initialDelayMs, then every periodMs, for as long as it is collected.
 */
fun tickerFlow(
    periodMs: Long,
    initialDelayMs: Long = periodMs,
    context: CoroutineContext = EmptyCoroutineContext,
): Flow<Unit> = flow {
    delay(initialDelayMs)
    while (true) {
        emit(Unit)
        delay(periodMs)
    }
}.flowOn(context)

/*
 * Adds two Flow operators. onEachNotNull runs a side effect for non-null values but passes every
 * value on, null included. throttleFirst drops values that arrive while a delay window opened by
 * the last emitted value is still running.
 */
package tv.molotov.common

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

fun <T:Any> Flow<T?>.onEachNotNull(onEach: (T) -> Unit): Flow<T?> {
    return onEach { if (it != null) onEach.invoke(it) }
}

// Emits a value only when no window started by a previous emission is still running.
fun <T> Flow<T>.throttleFirst(windowDuration: Long): Flow<T> {
    // Starts completed so the first value passes. With a 300 ms window and values at 0, 100 and
    // 400 ms, only 0 and 400 are emitted.
    var job: Job = Job().apply { complete() }
    // Cancelling the open window when upstream ends lets coroutineScope return without waiting out
    // the delay.
    return onCompletion { job.cancel() }.run {
        flow {
            coroutineScope {
                collect { value ->
                    if (!job.isActive) {
                        emit(value)
                        job = launch { delay(windowDuration) }
                    }
                }
            }
        }
    }
}

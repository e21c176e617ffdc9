/*
 * Adds two Flow operators: one runs a block on each non-null value and still passes every value
 * on; the other forwards a value only when no window job from ThrottleFlowCollector is still
 * active.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlin.jvm.internal.Ref

fun <T> Flow<T?>.onEachNotNull(onEach: T.() -> Unit): Flow<T?> {
    return this.onEach {
        it?.apply {
            onEach()
        }
    }
}

/**
 * Emits a value, then drops the following ones until [windowMs] has passed.
 */
fun <T> Flow<T>.throttleFirst(windowMs: Long): Flow<T> {
    val throttleJob = Ref.ObjectRef<Job>()
    // A job that is already complete is inactive, so the first upstream value is emitted.
    val completedJob = Job()
    completedJob.complete()

    throttleJob.element = completedJob
    val upstream = catch {
        throttleJob.element.cancel()
    }
    return flow {
        coroutineScope {
            upstream.collect(
                ThrottleFlowCollector(throttleJob, this@flow, this, windowMs)
            )
        }
    }
}

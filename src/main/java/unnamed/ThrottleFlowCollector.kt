package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ThrottleFlowCollector<T>(
    private val throttleJob: Ref.ObjectRef<Job>,
    private val downstream: FlowCollector<T>,
    private val scope: CoroutineScope,
    private val windowMs: Long
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values that arrive while the window job is active are dropped, not buffered.
        if (throttleJob.element.isActive) return

        // It is safe to call emit here as we are wrapped into `coroutineScope`
        // from outer `throttleFirst` implementation
        downstream.emit(value)

        // Start new "job" which prevents further emission for [windowMs] time-frame.
        throttleJob.element = scope.launch {
            delay(windowMs)
        }
    }
}

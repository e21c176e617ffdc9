package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.CoroutineScope

// The coroutine is only created here; it runs once the job gets started.
private class LaunchedCoroutine<T>(
    parentContext: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) : gg2<T>(parentContext, false) {

    /**
     * The block runs with this job as receiver and completion, so its result completes the job.
     */
    private val continuation = block.createCoroutineUnintercepted(receiver = this, completion = this)

    override fun A0() {
        v11.b(continuation, this)
    }
}

/*
 * Resumes a suspended coroutine when run as a Runnable, continuing it directly on the current
 * thread instead of dispatching again.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher

private class ResumeRunnable(
    private val dispatcher: CoroutineDispatcher,
    private val continuation: CancellableContinuation<Unit>,
) : Runnable {
    override fun run() {
        // resumeUndispatched is an extension available only inside a CancellableContinuation
        // scope, so with() supplies that scope.
        with(continuation) { dispatcher.resumeUndispatched(Unit) }
    }
}

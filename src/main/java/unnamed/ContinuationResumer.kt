/*
 * Job completion node that resumes a waiting continuation with Unit and ignores the cause, so
 * completion and failure both resume it normally.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class ContinuationResumer(
    continuation: Continuation<Unit>
) : JobNode() {
    private val continuation: Continuation<Unit> = continuation
    override val handlesCancelling: Boolean get() = false
    override fun invoke(cause: Throwable?) { continuation.resume(Unit) }
}

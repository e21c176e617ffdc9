/*
 * A continuation with the NoContext context that ignores every result it is resumed with, whether
 * success or failure.
 */
package unnamed

import kotlin.Result
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation

internal object EmptyContinuation : Continuation<Any> {
    override val context: CoroutineContext = NoContext
    override fun resumeWith(result: Result<Any>) {}
}

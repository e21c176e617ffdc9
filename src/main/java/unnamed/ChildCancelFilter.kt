package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.internal.ChildCancelledException

// A ChildCancelledException coming from a child is treated as handled; any other cause is passed to P.
internal class ChildCancelFilter<T>(context: CoroutineContext, uCont: Continuation<T>) : aw7<T>(context, uCont) {
    /**
     * Returning true marks a child's ChildCancelledException as handled, so only other causes
     * reach P.
     */
    override fun U(cause: Throwable): Boolean {
        if (cause is ChildCancelledException) {
            return true
        }

        return P(cause)
    }
}

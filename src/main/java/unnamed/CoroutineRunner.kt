/*
 * Evaluates a recursive suspending block with a chain of continuations held on the heap instead of
 * nested calls on the thread stack. transform never calls the block: it stores the caller's
 * continuation and argument, then suspends. runBlock's loop then starts the block on that argument
 * with the stored continuation as completion, feeding each returned value back to its caller. The
 * loop ends once resumeWith marks the outermost call as finished.
 */
package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class CoroutineRunner<T, R>(
        block: suspend SuspendTransform<T, R>.(T) -> R,
        value: T
): SuspendTransform<T, R>(), Continuation<R> {

    @Suppress("UNCHECKED_CAST")
    private var block = block as suspend SuspendTransform<*, *>.(Any?) -> Any?
    private var state: Any? = value
    @Suppress("UNCHECKED_CAST")
    private var continuation: Continuation<Any?>? = this as Continuation<Any?>
    private var result: Result<Any?> = UNDEFINED_RESULT

    @Suppress("UNCHECKED_CAST")
    override suspend fun transform(value: T): R {
        return suspendCoroutineUninterceptedOrReturn {
            continuation = it as Continuation<Any?>
            state = value
            COROUTINE_SUSPENDED
        }
    }

    // Runs the block step by step until no continuation is left, then returns the final result.
    @Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun runBlock(): R {
        while (true) {
            val d = result
            val c = continuation
            if (c == null) {
                return d.getOrThrow() as R
            }
            if (UNDEFINED_RESULT == d) {
                // A throwing block resumes its waiting caller with the failure, so the exception
                // surfaces at that caller's transform call, or from getOrThrow at the top level.
                val o = try {
                    block.startCoroutineUninterceptedOrReturn(this, state, c)
                } catch (t: Throwable) {
                    c.resumeWith(Result.failure(t))
                    continue
                }
                if (o !== COROUTINE_SUSPENDED) c.resumeWith(Result.success(o))
                continue
            }
            result = UNDEFINED_RESULT
            c.resumeWith(d)
        }
    }

    override val context: CoroutineContext
        get() = NoContext

    /**
     * Only the outermost block completes into the runner itself; setting continuation to null is
     * what ends runBlock's loop.
     */
    override fun resumeWith(result: Result<R>) {
        this.continuation = null
        this.result = result
    }
}

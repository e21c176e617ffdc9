/*
 * Starts suspend blocks directly on the calling thread, without dispatching, and passes their
 * outcome on. startCoroutine reports the value or failure to a completion continuation.
 * awaitDirect and awaitOrTimeout instead complete a scope coroutine with an immediate result and
 * return either that value or COROUTINE_SUSPENDED, so the caller waits for the scope.
 */
package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.probeCoroutineCreated
import kotlinx.coroutines.internal.probeCoroutineResumed
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

fun <R, T> startCoroutine(block: suspend (R) -> T, receiver: R, completion: Continuation<T>) {
    // The debug probe may hand back a wrapped continuation, so every later call goes through
    // actualCompletion.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = actualCompletion.context
        // The completion's context elements are installed only for the synchronous part of the
        // block and restored in finally, whether it returns, suspends or throws.
        val oldValue = updateThreadContext(context, null)
        try {
            probeCoroutineResumed(actualCompletion)
            block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // An exception thrown while starting is delivered to the completion as a failure rather
        // than escaping to the caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes the completion itself later, so only an immediate value is
    // delivered here.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resume(value as T)
    }
}

fun <T, R> awaitDirect(scope: ScopeCoroutine<T>, receiver: R, block: suspend (R) -> T): Any? {
    val result = try {
        // The scope is the block's continuation, so a later resumption completes the scope itself.
        block.startCoroutineUninterceptedOrReturn(receiver, scope)
    } catch (e: Throwable) {
        // Wrapping the exception lets it pass through makeCompletingOnce like any other result, so
        // children are accounted for first.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // Complete the scope with the immediate result
    return when (val state = scope.makeCompletingOnce(result)) {
        // Children are still running and the scope completes once they finish, so the caller has
        // to suspend.
        COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        is CompletedExceptionally -> {
            throw state.cause
        }
        else -> state.unboxState()
    }
}

fun <T, R> awaitOrTimeout(scope: ScopeCoroutine<T>, receiver: R, block: suspend (R) -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, scope)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // Complete the scope with the immediate result; a timeout of this scope itself is not rethrown
    return when (val state = scope.makeCompletingOnce(result)) {
        COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        is CompletedExceptionally -> {
            val cause = state.cause
            // A timeout of this very scope is absorbed. The block's own exception is rethrown,
            // otherwise its value is returned; for example, a block that returned 5 before its
            // timeout fired yields 5. A timeout from another scope propagates.
            if (cause is TimeoutCancellationException && cause.coroutine === scope) {
                if (result is CompletedExceptionally)
                    throw result.cause else
                    result
            } else
                throw cause
        }
        else -> state.unboxState()
    }
}

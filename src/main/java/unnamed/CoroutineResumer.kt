package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/**
 * Creates a coroutine from this block and resumes it through its interceptor.
 * A failure while starting is passed to [completion] and rethrown.
 */
fun <R, T> (suspend R.() -> T).startUnintercepted(
    receiver: R,
    completion: Continuation<T>
) {
    // Creation, interception and resume share one try block, so a throw at any step fails
    // completion before it is rethrown.
    try {
        createCoroutineUnintercepted(receiver, completion)
            .intercepted()
            .resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeNow(e)
    }
}

/**
 * Resumes this continuation through its interceptor; a failure is passed to [fatalCompletion] and rethrown.
 */
fun Continuation<Unit>.resumeDirect(fatalCompletion: Continuation<*>) {
    try {
        intercepted()
            .resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        fatalCompletion.resumeNow(e)
    }
}

/**
 * The continuation is failed first, then the same exception is rethrown. Returning Nothing means
 * the caller never continues normally.
 */
private fun Continuation<*>.resumeNow(e: Throwable): Nothing {
    resumeWith(Result.failure(e))
    throw e
}

/*
 * Sends a coroutine failure to the CoroutineExceptionHandler in the context if there is one. If
 * that handler throws, both exceptions go to handleUncaughtException together. Without a handler,
 * the exception goes there directly.
 */
package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

internal fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    try {
        // a handler installed in the context takes precedence
        context[CoroutineExceptionHandler]?.let {
            it.handleException(context, exception)
            return
        }
    } catch (throwable: Throwable) {
        // the handler itself failed: combine both exceptions
        handleUncaughtException(context, combineExceptions(exception, throwable))
        return
    }
    handleUncaughtException(context, exception)
}

internal fun combineExceptions(originalException: Throwable, thrownException: Throwable): Throwable {
    // If the handler rethrew the same object, it is not wrapped in a copy of itself.
    if (originalException === thrownException) return originalException
    val runtimeException = RuntimeException("Exception while trying to handle coroutine exception", thrownException)
    runtimeException.addSuppressedException(originalException)
    return runtimeException
}

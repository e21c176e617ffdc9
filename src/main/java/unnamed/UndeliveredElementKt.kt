package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.UndeliveredElementException

/**
 * Calls [callUndeliveredCatching] and, when it returns a non-`null` exception, calls [handleCoroutineException].
 */
@OptIn(InternalCoroutinesApi::class)
internal fun <E> sendUndelivered(
    onUndeliveredElement: (E) -> Unit,
    element: E,
    context: CoroutineContext
) {
    // A non-null result means the handler threw; it goes to the context's exception handler and is
    // not rethrown.
    onUndeliveredElement.callUndeliveredCatching(element)?.let { ex ->
        handleCoroutineException(context, ex)
    }
}

/**
 * Calls the undelivered element handler and catches and returns any exceptions that it throws.
 * See also [sendUndelivered].
 */
public fun <E> ((E) -> Unit).callUndeliveredCatching(
    element: E,
    undeliveredElementException: UndeliveredElementException? = null
): UndeliveredElementException? =
    try {
        invoke(element)
        // The handler did not throw, so the passed-in exception, possibly null, is returned
        // unchanged.
        undeliveredElementException
    } catch (ex: Throwable) {
        // A new exception is allocated when none is present or its cause is ex itself;
        // otherwise ex is added as suppressed to the present one
        if (undeliveredElementException == null || undeliveredElementException.cause === ex)
            UndeliveredElementException("Exception in undelivered element handler for $element", ex)
        else
            undeliveredElementException.apply { addSuppressed(ex) }
    }

/*
 * Builds a CancellationException from a message and attaches the cause through initCause, because
 * the constructor accepts only a message.
 */
package unnamed

import java.util.concurrent.CancellationException

fun createCancellation(
    message: String?,
    cause: Throwable
): CancellationException {
    val exception = CancellationException(message)
    exception.initCause(cause)
    return exception
}

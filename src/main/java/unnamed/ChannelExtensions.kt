/*
 * Cancels a channel once its consumer finishes, turning any failure cause into a cancellation
 * exception.
 */
package unnamed

import java.util.concurrent.CancellationException

internal fun se7<*>.cancelConsumer(cause: Throwable?) {
	val exception = cause?.let {
		(it as? CancellationException)
			?: cancellationException("Channel was consumed, consumer had failed", it)
	}
	cancel(exception)
}

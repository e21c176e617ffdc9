/*
 * Cancel handler that cancels the wrapped future without interrupting its running thread.
 */
package unnamed

import java.util.concurrent.Future

private class CancelFutureOnCancel(private val future: Future<*>) : CancelHandler {
    override fun invoke(cause: Throwable?) {
        future.cancel(false)
    }
    override fun toString(): String = "CancelFutureOnCancel[$future]"
}

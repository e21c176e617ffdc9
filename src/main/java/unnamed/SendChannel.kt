/*
 * Declares the sending side of a channel: suspending send, immediate trySend, close with an
 * optional cause, and close callbacks.
 */
package unnamed

interface SendChannel<in E> {

    val isClosedForSend: Boolean

    suspend fun send(element: E)

    fun trySend(element: E): Any?

    fun close(cause: Throwable? = null): Boolean

    fun invokeOnClose(handler: (cause: Throwable?) -> Unit)
}

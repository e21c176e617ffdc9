/*
 * Closable callback that receives either a typed result or a Throwable.
 */
package unnamed

interface ClosableResultCallback<T> : ClosableResource {
    fun onSuccess(result: T)
    fun onError(result: Throwable)
}

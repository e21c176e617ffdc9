/*
 * An Error that carries a message and a cause, either of which may be null.
 */
package unnamed

class WrappedError(message: String?, cause: Throwable?) : Error(message, cause)

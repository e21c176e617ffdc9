/*
 * An Error subclass that carries only a message, without a cause.
 */
package unnamed

class FailureError(message: String) : Error(message)

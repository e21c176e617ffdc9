/*
 * Error subclass carrying only a message, used for unrecoverable conditions.
 */
package unnamed

class UnrecoverableError(message: String) : Error(message)

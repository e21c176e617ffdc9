/*
 * Open error holder with an optional message and throwable, both null by default.
 */
package unnamed

open class ErrorInfo(
    open val error: String? = null,
    open val throwable: Throwable? = null
)

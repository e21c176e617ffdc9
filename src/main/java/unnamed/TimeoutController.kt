/*
 * Combines settings and closable-resource contracts with timeout, logging and tagging operations.
 */
package unnamed

interface TimeoutController : SettingsStore, ClosableResource {

    fun cancelTimeout(timeoutId: Int)

    fun log(level: String, message: String, throwable: Throwable?)

    fun rescheduleTimeout(timeoutId: Int, delayMillis: Int)

    fun setTag(name: String?)

}

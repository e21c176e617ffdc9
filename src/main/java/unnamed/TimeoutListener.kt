/*
 * Extends SettingsStore and ClosableResource with a callback that receives a timeout's integer id.
 */
package unnamed

interface TimeoutListener : SettingsStore, ClosableResource {

    fun onTimeout(timeoutId: Int)
}

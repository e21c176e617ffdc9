/*
 * Declares a source that reports the current screen state on request.
 */
package unnamed

interface StateProvider {
    fun getState(): ScreenState
}

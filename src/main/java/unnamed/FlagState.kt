/*
 * Models a flag as enabled, disabled or errored; an error reads as disabled.
 */
package unnamed

sealed class FlagState(private val enabled: Boolean) {
    object Disabled : FlagState(false)
    object Enabled : FlagState(true)

    fun isEnabled() = enabled

    class Error(private val error: String) : FlagState(false)
}

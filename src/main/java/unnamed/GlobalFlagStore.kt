/*
 * Process-wide mutable message and active flag; reset clears both together.
 */
package unnamed

object GlobalFlagStore {
    var message: String? = null
    var active: Boolean = false

    fun reset() {
        message = null
        active = false
    }
}

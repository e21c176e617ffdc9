/*
 * Holds an optional close handler, contravariant in its argument type.
 */
package unnamed

data class Callbacks<in T>(
        val onClose: ((T) -> Unit)? = null
)

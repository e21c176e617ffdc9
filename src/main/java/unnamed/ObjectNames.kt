/*
 * Builds a debug label from the full class name and hashCode, and a TypeKey from the runtime
 * class.
 */
package unnamed

object ObjectNames {
    fun <T : Any> T.identityLabel(): String {
        return "${fullClassName(this::class)}@${hashCode()}"
    }

    fun <T : Any> T.toTypeKey(): TypeKey = TypeKey(this::class)
}

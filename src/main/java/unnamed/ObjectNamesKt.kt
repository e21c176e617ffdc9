/*
 * Builds debug labels from an object's class name and identity hash. An ir2 continuation is
 * described by its own toString.
 */
package unnamed

import kotlin.coroutines.Continuation

internal fun Any.simpleClassName(): String = this::class.java.simpleName

internal fun Any.hexAddress(): String = Integer.toHexString(System.identityHashCode(this))

internal fun Continuation<*>.describeContinuation(): String {
    return when {
        // If this continuation's toString throws, the label falls back to its class name.
        this !is ir2 -> runCatching { "$this@${hexAddress()}" }
            .getOrElse { "${this@describeContinuation::class.java.name}@${hexAddress()}" }
        else -> toString()
    }
}

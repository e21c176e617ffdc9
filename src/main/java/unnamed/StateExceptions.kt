/*
 * Provides fail, which always throws IllegalStateException with the given or default message.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

private val cache = ConcurrentHashMap<TypeKey<*>, Any>()

fun fail(message: String = "should not be called"): Nothing {
    throw IllegalStateException(message.toString())
}

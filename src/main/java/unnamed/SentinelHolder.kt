/*
 * Exposes one private object, distinct from every other value, for identity checks.
 */
package unnamed

private val EMPTY_SENTINEL = Any()

fun getSentinel(): Any {
    return EMPTY_SENTINEL
}

/*
 * Defines owner marker symbols and a factory that builds a Mutex, optionally already locked.
 */
package unnamed

internal val NO_OWNER = Symbol("NO_OWNER")
private val ALREADY_LOCKED_BY_OWNER = Symbol("ALREADY_LOCKED_BY_OWNER")

fun Mutex(locked: Boolean = false): Mutex =
    MutexImpl(locked)

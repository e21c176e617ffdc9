/*
 * Supplies elapsed realtime as a Long, so callers can depend on an interface.
 */
package tv.molotov.common

interface TimeElapsed {
    fun elapsedRealtime(): Long
}

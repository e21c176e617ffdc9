/*
 * Defines two named marker constants and converts between nanoseconds and milliseconds.
 */
package unnamed

internal val removedTaskSentinel: ThreadContextMarker = ThreadContextMarker("REMOVED_TASK")
internal val closedEmptySentinel: ThreadContextMarker = ThreadContextMarker("CLOSED_EMPTY")

internal fun nanosToMillis(timeNanos: Long): Long {
    // Integer division truncates toward zero: 1_999_999 ns gives 1 ms, and -1_500_000 ns gives -1
    // ms.
    return timeNanos / 1_000_000L
}

internal fun millisToNanos(timeMillis: Long): Long {
    if (timeMillis <= 0) return 0
    // Saturates instead of overflowing (Long.MAX_VALUE / 1_000_000)
    if (timeMillis >= 9_223_372_036_854L) return Long.MAX_VALUE
    return 1_000_000L * timeMillis
}

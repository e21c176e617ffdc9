/*
 * Delegates time marks and elapsed-time readings to ClockSource.instance, keeping each mark as an
 * inline value class over a Long reading.
 */
package unnamed

import kotlin.time.Duration

public object MonotonicTimeSource {
    public fun markNow(): ValueTimeMark = ClockSource.instance.markNow()
    override fun toString(): String = ClockSource.instance.toString()
    @JvmInline
    public value class ValueTimeMark(val reading: Long) {
        fun elapsedNow(): Duration = ClockSource.instance.elapsedFrom(this)
    }
}

/*
 * Pairs a value with a Duration. Equality and hashCode compare both fields, and a null value
 * hashes as 0.
 */
package unnamed

import kotlin.time.Duration

public class TimedValue<T>(
    public val value: T,
    public val duration: Duration
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimedValue<*>) return false

        if (value != other.value) return false
        if (duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, a null value with a duration hash of h gives 31 * 0 + h = h.
        var result = value?.hashCode() ?: 0
        result = 31 * result + duration.hashCode()
        return result
    }

    override fun toString(): String {
        return "TimedValue(value=$value, duration=$duration)"
    }
}

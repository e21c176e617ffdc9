package unnamed

/**
 * A source of time readings in nanoseconds.
 */
abstract class Clock {
    /**
     * Returns a time reading in nanoseconds.
     */
    abstract fun nanoTime(): Long
}

package unnamed

/**
 * A source of time readings in nanoseconds.
 */
abstract class Clock2 {
    /**
     * Returns a time reading in nanoseconds.
     */
    abstract fun nanoTime(): Long
}

package unnamed

/**
 * A [Clock2] implementation that uses [System.nanoTime].
 */
object MonotonicClock : Clock2() {
    /**
     * Readings are meaningful only as differences, not as wall-clock time.
     */
    override fun nanoTime(): Long = System.nanoTime()
}

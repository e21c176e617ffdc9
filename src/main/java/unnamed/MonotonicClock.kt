package unnamed

/**
 * A [Clock] implementation that uses [System.nanoTime].
 */
object MonotonicClock : Clock() {
    /**
     * Readings are meaningful only as differences, not as wall-clock time.
     */
    override fun nanoTime(): Long = System.nanoTime()
}

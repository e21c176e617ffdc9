package unnamed

/**
 * A state flow holding an integer counter; the value is read and updated under a lock on this instance.
 */
internal class CounterStateFlow(initialValue: Int) : SharedFlowBase<Int>(
    replay = 1,
    extraBufferCapacity = Int.MAX_VALUE,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
), StateFlow<Int> {

    init {
        tryEmit(initialValue)
    }

    override val value: Int
        get() = synchronized(this) {
            readValue() as Int
        }

    /**
     * Emits the current value increased by [delta] and returns the result of the emission.
     */
    fun tryAdd(delta: Int): Boolean {
        // The read and the emit share one lock, so concurrent adds are not lost. value reads under
        // the same lock.
        return synchronized(this) {
            tryEmit(readValue() as Int + delta)
        }
    }
}

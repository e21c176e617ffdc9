package unnamed

/** Growable accumulator for a [BooleanArray]. */
internal class BooleanArrayBuilder(
    bufferWithData: BooleanArray
) : ArrayBuilder<BooleanArray>() {

    private var data: BooleanArray = bufferWithData // current content
    private var position: Int = bufferWithData.size // number of elements

    init {
        // initial buffer should be non-empty because we grow it by factor of 2
        ensureCapacity(bufferWithData.size.coerceAtLeast(10))
    }

    // Add value to the builder
    fun append(c: Boolean) {
        ensureExtraCapacity()
        // position is the next free slot and also the count of stored values.
        data[position++] = c
    }

    // Size of the accumulated array contents
    override val size: Int get() = position

    // Returns the final array with the accumulated builder contents
    override fun build(): BooleanArray = data.copyOf(position)

    // Grows the buffer, at least doubling it, when it is smaller than the requested capacity
    override fun ensureCapacity(capacity: Int) {
        if (data.size < capacity) {
            // Example: size 10 and request 11 gives 20; size 10 and request 50 gives 50.
            data = data.copyOf(capacity.coerceAtLeast(data.size * 2))
        }
    }
}

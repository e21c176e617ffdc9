/*
 * Grows an IntArray by appending values after any starting data, and returns a copy trimmed to the
 * filled size.
 */
package unnamed

/** A builder of [IntArray]. */
internal class IntArrayBuilder(bufferWithData: IntArray) : ArrayBuilder<IntArray>() {
    private var buffer: IntArray = bufferWithData
    private var size: Int = bufferWithData.size

    init {
        // When shorter than 10, grows to the larger of 10 and twice the current size; a 3-element
        // start gets a 10-slot buffer.
        ensureCapacity(10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    override fun getSize(): Int = size

    /** Appends value to the buffer. */
    fun append(c: Int) {
        ensureCapacity()
        buffer[size++] = c
    }

    override fun getBuffer(): IntArray {
        return buffer.copyOf(size)
    }
}

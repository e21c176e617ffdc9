/*
 * Collects longs in a buffer that grows on demand; toLongArray and getBuffer return a copy trimmed
 * to the filled size.
 */
package unnamed

internal class LongArrayBuilder : ArrayBuilder {
    private var buffer: LongArray
    private var size: Int

    /**
     * The whole given array counts as filled, so appends go after it.
     */
    constructor(bufferWithData: LongArray) : super() {
        buffer = bufferWithData
        size = bufferWithData.size
        ensureCapacity(10)
    }

    override fun getBuffer(): Any {
        return toLongArray()
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Grows to the larger of the request and double the size; e.g. 10 needing 11 becomes
            // 20.
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    override fun getSize(): Int {
        return size
    }

    fun append(c: Long) {
        ensureCapacity()
        val index = getSize()
        size = index + 1
        buffer[index] = c
    }

    fun toLongArray(): LongArray {
        return buffer.copyOf(getSize())
    }
}

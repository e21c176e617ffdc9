/*
 * Accumulates bytes after an initial array, growing a private buffer as needed and handing out
 * trimmed copies.
 */
package unnamed

class ByteArrayBuilder(bufferWithData: ByteArray) : ArrayBuilder<ByteArray>() {

    private var buffer: ByteArray = bufferWithData
    private var position: Int = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Grows to at least double: a 3-byte buffer asked for 10 becomes max(10, 6) = 10
            // bytes.
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    override val size: Int
        get() = position

    fun appendByte(c: Byte) {
        ensureCapacity()
        buffer[position++] = c
    }

    override fun getBuffer(): ByteArray = buffer.copyOf(size)
}

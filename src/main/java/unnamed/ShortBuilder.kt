/*
 * Starts from the given array's contents and grows its storage by at least doubling. getBuffer and
 * toShortArray both return a fresh copy trimmed to size, so spare capacity never leaks out.
 */
package unnamed

/**
 * Growable buffer used to assemble an unsigned short array.
 */
@OptIn(ExperimentalUnsignedTypes::class)
internal class ShortBuilder(
    bufferWithData: UShortArray
) : ArrayBuilder() {
    private var buffer: UShortArray = bufferWithData
    private var size = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override fun getBuffer(): Any = toShortArray()

    /**
     * For example, a buffer of 10 with requiredCapacity 11 grows to max(11, 20) = 20, while a
     * request of 50 is used as is. An empty start array becomes 10 through init.
     */
    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    override fun getSize(): Int = size

    fun append(c: UShort) {
        ensureCapacity()
        buffer[size++] = c
    }

    fun toShortArray(): UShortArray = buffer.copyOf(size)
}

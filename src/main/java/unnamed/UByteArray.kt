package unnamed

import java.util.NoSuchElementException

@JvmInline
value class UByteArray
@PublishedApi
internal constructor(
    @PublishedApi
    internal val storage: ByteArray
) : Collection<UnsignedByte> {
  /**
   * Creates a new array of the specified [size], with all elements initialized to zero.
   */
  public constructor(size: Int) : this(ByteArray(size))

  /**
   * Returns the array element at the given [index]. This method can be called using the index operator.
   * If the [index] is out of bounds of this array, throws an [IndexOutOfBoundsException].
   */
  public operator fun get(index: Int): UnsignedByte = UnsignedByte(storage[index])

  public operator fun set(index: Int, value: UnsignedByte): Unit {
    storage[index] = value.toByte()
  }

  /**
   * Returns the number of elements in this array.
   */
  override val size: Int get() = storage.size

  override fun contains(element: UnsignedByte): Boolean {
    return storage.contains(element.toByte())
  }

  override fun containsAll(elements: Collection<UnsignedByte>): Boolean {
    // The cast lets each element be type-checked. Any element that is not an UnsignedByte makes
    // the result false, and an empty collection gives true.
    return (elements as Collection<*>).all { it is UnsignedByte && storage.contains(it.toByte()) }
  }

  override fun isEmpty(): Boolean = storage.size == 0

  override fun iterator(): kotlin.collections.Iterator<UnsignedByte> {
    return Iterator(storage)
  }

  private class Iterator(private val array: ByteArray) : kotlin.collections.Iterator<UnsignedByte> {
    private var index = 0
    override fun hasNext() = index < array.size
    override fun next(): UnsignedByte {
      // Reading past the end throws, with the failing index as the message.
      if (index >= array.size) throw NoSuchElementException(index.toString())
      return UnsignedByte(array[index++])
    }
  }
}

package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray

/**
 * Collection of items the size of which can grow dynamically.
 */
class GrowableArray<T>(initialLength: Int) {

  /**
   * Volatile so a replaced array is seen by other threads. Elements stay atomic so single-slot
   * writes are visible.
   */
  @Volatile
  private var array = AtomicReferenceArray<T>(initialLength)

  /**
   * Capacity, counting slots never set, not the number of stored items.
   */
  fun size() = array.length()

  operator fun get(index: Int): T? {
    // Read once so the length check and the read use the same array.
    val array = this.array
    return if (index < array.length()) array[index]
    else null
  }

  operator fun set(index: Int, value: T) {
    val array = this.array
    val length = array.length()
    if (index < length) {
      // there is enough space in array, just set an item
      array[index] = value
      return
    }
    // array is too small, create a new one and copy the items
    val newArray = AtomicReferenceArray<T>((index + 1).coerceAtLeast(length * 2))

    // New length is the larger of index + 1 and twice the old length: length 4 with index 9 gives
    // 10, with index 5 gives 8.
    for (i in 0 until length) {
      newArray[i] = array[i]
    }
    newArray[index] = value
    // Here we have a race condition. It is possible that another thread has already
    // updated array. The result is that it isn't guaranteed that all items in the
    // collection will be updated after completion of this method.
    this.array = newArray
  }
}

/*
 * Abstract growable buffer whose capacity check defaults to room for one more element.
 */
package unnamed

abstract class ArrayBuilder<Array> {
    abstract fun getBuffer(): Array
    abstract val size: Int

    abstract fun ensureCapacity(requiredCapacity: Int = size + 1)
}

/*
 * Holds a synchronized pool of char arrays whose total length stays below hs.a(); subclasses
 * return arrays through recycle and reuse them through obtain.
 */
package unnamed

internal open class CharArrayPool {
    private var pooledSize: Int = 0
    private val buffers = sr<CharArray>()

    protected fun recycle(array: CharArray) =
        synchronized(this) {
            // An array that would bring the total to the limit or past it is not pooled.
            if (pooledSize + array.size < hs.a()) {
                pooledSize += array.size
                buffers.addLast(array)
            }
            Unit
        }

    protected fun obtain(size: Int): CharArray {
        val res = synchronized(this) {
            val result = buffers.w()
            if (result != null) {
                pooledSize -= result.size
                result
            } else null
        }
        // A pooled array is returned whatever its length; the requested size is used only for a
        // new array.
        return res ?: CharArray(size)
    }
}

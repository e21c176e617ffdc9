/*
 * Singleton pool: nextChars requests obtain(128) and wipe hands an array back through recycle.
 */
package unnamed

internal object SharedCharArrayPool : CharArrayPool() {
    fun wipe(array: CharArray) = recycle(array)
    fun nextChars(): CharArray = obtain(128)
}

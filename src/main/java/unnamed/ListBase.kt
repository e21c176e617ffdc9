package unnamed

/**
 * Sealed base of indexed containers that can be iterated.
 */
sealed class ListBase<T> : Iterable<T> {
    /**
     * Sealed, so every subclass lives in this module and package.
     */
    abstract val size: Int

    abstract operator fun set(index: Int, value: T)

    abstract operator fun get(index: Int): T

    abstract override fun iterator(): Iterator<T>
}

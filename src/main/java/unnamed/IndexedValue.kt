package unnamed

/**
 * Holds a value together with its index.
 */
data class IndexedValue<out T>(
    val index: Int,
    val value: T
)

package unnamed

/**
 * A generic interface for a collection of items.
 */
interface TypedIterable<out T> {
    /**
     * As an operator, this lets instances be used in a for loop. "out" lets a list of a subtype
     * stand for one of its supertype.
     */
    operator fun iterator(): Iterator<T>
}

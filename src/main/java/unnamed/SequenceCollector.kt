package unnamed

/**
 * emitAll just passes the iterable's iterator to emitIterator, which subclasses implement.
 */
abstract class SequenceCollector<T> {
    abstract suspend fun emit(value: T)
    suspend fun emitAll(sequence: TypedIterable<T>) = emitIterator(sequence.iterator())
    abstract suspend fun emitIterator(iterator: Iterator<T>)
}

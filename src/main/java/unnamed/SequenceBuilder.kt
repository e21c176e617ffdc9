package unnamed

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

/**
 * Object containing helpers to build iterable from the provided parameters
 */
object SequenceBuilder {
    /**
     * Builds an iterator whose elements are produced by running [block] as a coroutine.
     */
    internal fun <T> buildIterator(
        block: suspend SequenceScope<T>.() -> Unit
    ): Iterator<T> = SequenceBuilderIterator<T>().apply {
        // The iterator is both receiver and completion; the coroutine is created here but does not
        // start until iteration.
        nextStep = block.createCoroutineUnintercepted(receiver = this, completion = this)
    }

    /**
     * Builds an iterable whose iterator is built from [block] on each call.
     */
    internal fun <T> buildSequence(
        block: suspend SequenceScope<T>.() -> Unit
    ): TypedIterable<T> = object : TypedIterable<T> {
        // Each call builds a new iterator, so the block runs again from the start.
        override fun iterator(): Iterator<T> = buildIterator(block)
    }
}

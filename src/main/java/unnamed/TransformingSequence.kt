package unnamed

class TransformingSequence<T, R>(
	private val sequence: TypedIterable<T>,
	private val transformer: Function1<T, R>
) : TypedIterable<R> {
	/**
	 * This is lazy: the transformer runs once per next() call. Each iterator() call starts a fresh
	 * pass over the source.
	 */
	override fun iterator(): Iterator<R> = object : Iterator<R> {
		private val iterator = sequence.iterator()

		override fun next(): R {
			return transformer(iterator.next())
		}

		override fun hasNext(): Boolean {
			return iterator.hasNext()
		}
	}

	/**
	 * Returns a sequence that transforms each element with the transformer
	 * and flattens the iterators produced for them by the [iterator] function.
	 */
	fun <E> flatten(iterator: Function1<R, Iterator<E>>): TypedIterable<E> {
		// Passes the source and transformer rather than this sequence, so flattening applies the
		// transform itself.
		return FlatteningSequence(sequence, transformer, iterator)
	}
}

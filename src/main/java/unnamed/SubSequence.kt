/*
 * Sequence that lazily skips the first count elements of sequence. skip and take fold into count
 * where possible, so chained calls do not nest wrappers.
 */
package unnamed

class SubSequence<T>(private val sequence: Sequence<T>, private val count: Int) : Sequence<T>, SkipTakeSequence<T> {
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun skip(n: Int): Sequence<T> {
        val newCount = count + n
        // a negative sum means the addition overflowed
        return if (newCount < 0) SubSequence(this, n) else SubSequence(sequence, newCount)
    }

    override fun take(n: Int): Sequence<T> {
        // With count 2, take(3) slices indices 2 to 5. If the sum overflows, it falls back to a
        // TakeSequence over this.
        val endIndex = count + n
        return if (endIndex < 0) TakeSequence(this, n) else SliceSequence(sequence, count, endIndex)
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var position = 0

        // Runs on the first hasNext or next, then does nothing once position reaches count. A
        // shorter source just ends early.
        private fun drop() {
            while (position < count && iterator.hasNext()) {
                iterator.next()
                position++
            }
        }

        override fun hasNext(): Boolean {
            drop()
            return iterator.hasNext()
        }

        override fun next(): T {
            drop()
            return iterator.next()
        }
    }
}

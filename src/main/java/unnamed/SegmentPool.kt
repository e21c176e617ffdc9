package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * This pool is a thread-safe static collection of segments.
 */
internal object SegmentPool {
    /**
     * The maximum number of bytes to pool.
     */
    private val MAX_SIZE = 64 * 1024 // 64 KiB.

    /** Sentinel segment marking a bucket whose list is being modified. */
    private val EMPTY: Segment = Segment(ByteArray(0), 0, 0, shared = false, owner = false)

    /**
     * highestOneBit rounds down to a power of two so BUCKET_COUNT - 1 works as a mask: 3
     * processors give 5, rounded to 4.
     */
    private val BUCKET_COUNT = java.lang.Integer.highestOneBit(
        Runtime.getRuntime().availableProcessors() * 2 - 1
    )

    /**
     * Stacks of segments, one per bucket. The limit of a stack's first segment holds the
     * number of bytes pooled in that stack.
     */
    private val SEGMENTS = Array(BUCKET_COUNT) { AtomicReference<Segment?>() }

    /**
     * A given thread always lands in the same bucket.
     */
    private fun currentBucket() = SEGMENTS[(Thread.currentThread().id and (BUCKET_COUNT - 1L)).toInt()]

    @JvmStatic
    fun recycle(segment: Segment) {
        require(segment.next == null && segment.prev == null) // "Failed requirement."
        if (segment.shared) return // Do not pool shared segments.

        val bucket = currentBucket()
        // Swapping in EMPTY locks the bucket; every path after this must store a real head back.
        val oldHead = bucket.getAndSet(EMPTY)
        // Under contention the segment is dropped rather than waited on.
        if (oldHead === EMPTY) return // Another call is using this bucket.

        val oldByteCount = oldHead?.limit ?: 0
        if (oldByteCount >= MAX_SIZE) {
            // Pool is full.
            bucket.set(oldHead)
            return
        }

        segment.next = oldHead
        segment.pos = 0
        // The head's limit is the running total: each pooled segment adds 8192, so the eighth
        // reaches 65536 and later ones are refused.
        segment.limit = oldByteCount + 8192
        bucket.set(segment)
    }

    @JvmStatic
    fun take(): Segment {
        val bucket = currentBucket()
        val oldHead = bucket.getAndSet(EMPTY)
        return when {
            // The bucket is held elsewhere, so it is left alone and a fresh segment is made.
            oldHead === EMPTY -> Segment()
            oldHead == null -> {
                bucket.set(null)
                Segment()
            }
            else -> {
                bucket.set(oldHead.next)
                oldHead.next = null
                // Limit held the pool's byte count and must be cleared before reuse.
                oldHead.limit = 0
                oldHead
            }
        }
    }
}

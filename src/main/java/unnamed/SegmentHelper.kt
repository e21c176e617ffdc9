package unnamed

/**
 * Holds either a [Segment2] or the closed segment marker.
 */
@JvmInline
value class SegmentHelper<S : Segment2<S>>(private val value: Any?) {

    /**
     * Returns the [Segment2] that the current value holds.
     *
     * @return The current Segment.
     * @throws IllegalStateException if the held value is [SegmentList.getClosedSegment].
     */
    fun requireSegment(): S {
        // Compared by identity with the shared closed marker.
        if (value === SegmentList.getClosedSegment()) {
            error("Does not contain segment")
        }

        // Unchecked due to erasure, so a wrong type fails later where it is used.
        @Suppress("UNCHECKED_CAST")
        return value as S
    }

    /**
     * Lets callers test first instead of catching requireSegment's exception.
     */
    fun isClosedMarker(): Boolean = value === SegmentList.getClosedSegment()
}

/*
 * Binds a possibly null segment at the given index position.
 */
package unnamed

interface SegmentBinder {
    fun bindSegment(segment: Segment2<*>?, index: Int)
}

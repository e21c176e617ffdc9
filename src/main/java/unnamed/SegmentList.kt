package unnamed

/**
 * Marker stored as the next link of a node once the list is closed.
 */
private val CLOSED = ThreadContextMarker("CLOSED")

/**
 * Walks to the last node of the list and marks it as closed, returning that node.
 */
@Suppress("UNCHECKED_CAST")
internal inline fun <N : LinkedNode<N>> N.findTail(): N {
	// Each pass reads the successor once; a failed close means a node was linked meanwhile, so the
	// loop re-reads from the same node.
	var cur: N = this
	while (true) {
		val next: Any? = LinkedNode.nextOrClosed(cur)
		// The list is already closed at the current node.
		if (next === CLOSED) return cur
		val nextNode = next as N?
		if (nextNode == null) {
			// No successor: try to close the list here, retrying on failure.
			if (cur.markAsClosed()) return cur
			continue
		}
		cur = nextNode
	}
}

/**
 * Returns the first segment with an id of at least [id] that is not removed, creating new
 * segments as needed, or the closed marker if the list has been closed.
 */
@Suppress("UNCHECKED_CAST")
internal inline fun <S : Segment2<S>> S.findOrCreateSegment(
	id: Long,
	createNewSegment: (id: Long, prev: S) -> S
): SegmentOrClosed<S> {
	var curSegment: S = this
	// New segments take the previous id plus one, so walking from id 3 toward id 5 creates
	// segments 4 and 5 in turn.
	while (curSegment.id < id || curSegment.isRemoved()) {
		val next: Any? = LinkedNode.nextOrClosed(curSegment)
		if (next === CLOSED) return SegmentOrClosed(CLOSED)
		var nextSegment = next as S?
		if (nextSegment == null) {
			// Add the new segment.
			nextSegment = createNewSegment(curSegment.id + 1, curSegment)
			// Losing this race means another node was linked first; the loop re-reads next instead
			// of using the segment created here.
			if (!curSegment.trySetNext(nextSegment)) continue
			// Check if the previous was already removed.
			if (curSegment.isRemoved()) curSegment.remove()
		}
		curSegment = nextSegment
	}
	return SegmentOrClosed(curSegment)
}

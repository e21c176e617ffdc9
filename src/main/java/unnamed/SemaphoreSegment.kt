/*
 * One segment of semaphore slots, held in an atomic array whose length comes from
 * SemaphoreConstants. Clearing a slot writes the cancelled marker before calling onSlotCleared.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray

import kotlin.coroutines.CoroutineContext

private class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) :
    Segment2<SemaphoreSegment>(id, prev, pointers) {
    override val segmentSize: Int
        get() = SemaphoreConstants.segmentSize()
    /**
     * Same length as segmentSize, so valid slot indices run from 0 to segmentSize minus one.
     */
    val slots = AtomicReferenceArray<Any?>(SemaphoreConstants.segmentSize())

    override fun clearSlot(index: Int, cause: Throwable?, context: CoroutineContext) {
        slots[index] = SemaphoreConstants.cancelledMarker()
        onSlotCleared()
    }

    override fun toString() = "SemaphoreSegment[id=$id, hashCode=${hashCode()}]"
}

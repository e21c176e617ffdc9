package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

/**
 * A segment of a channel's cells. Each cell stores its element
 * and its state side by side in a single array.
 */
internal class ChannelSegment<E>(id: Long, prev: ChannelSegment<E>?, channel: BufferedChannel<E>?, pointers: Int) :
    Segment2<ChannelSegment<E>>(id, prev, pointers) {
    private val _channel: BufferedChannel<E>? = channel

    /**
     * Throws if the segment was built with a null channel.
     */
    val channel: BufferedChannel<E>
        get() = _channel!!

    /**
     * This array contains SEGMENT_SIZE * 2 pointers -- for each slot,
     * the algorithm stores its state as well as the element to be buffered.
     */
    private val states = AtomicReferenceArray<Any?>(SEGMENT_SIZE * 2)

    /**
     * The element sits at slot 2*index and the state at 2*index+1; for example, cell 3 uses slots
     * 6 and 7.
     */
    private fun setElement(index: Int, value: Any?) {
        states[index * 2] = value
    }

    fun getElement(index: Int): E {
        return states[index * 2] as E
    }

    fun setState(index: Int, value: Any?) {
        states[index * 2 + 1] = value
    }

    fun getState(index: Int): Any? {
        return states[index * 2 + 1]
    }

    fun storeElement(index: Int, element: E) {
        setElement(index, element)
    }

    // For a cancelled receiver the channel is notified before this cell is marked as cleaned.
    fun releaseSlot(index: Int, receiver: Boolean) {
        // This is the global cell number; for example, segment 2, cell 5 gives 2*SEGMENT_SIZE+5.
        // Only receivers notify the channel.
        if (receiver) channel.onSlotReleased((id * SEGMENT_SIZE + index).toLong())
        maybeRemove()
    }

    /**
     * The element is returned and the cell is nulled, so the segment no longer holds a reference
     * to it.
     */
    fun getAndClearElement(index: Int): E {
        val res = getElement(index)
        clearElement(index)
        return res
    }

    override val maxSlots: Int
        get() = SEGMENT_SIZE

    public override fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext) {
        // Indices at or above SEGMENT_SIZE denote cancelled senders.
        val send = index >= SEGMENT_SIZE
        // Sender indices are offset by SEGMENT_SIZE, so the real cell is recovered here.
        val i = if (send) index - SEGMENT_SIZE else index
        // Read before any state change, because a successful interrupt clears the element.
        val element = getElement(i)
        // Loop until the state of this cell becomes final.
        while (true) {
            val state = getState(i)
            if (state is Waiter || state is WaiterEB) {
                // Interrupt the waiting request; retry if the state changed concurrently.
                if (casState(i, state, if (send) INTERRUPTED_SEND else INTERRUPTED_RCV)) {
                    clearElement(i)
                    // The slot is released only when this call wins the interrupt; !send means the
                    // channel is notified for receivers only.
                    releaseSlot(i, !send)
                    if (send) {
                        channel.onUndeliveredElement?.sendUndelivered(element, context)
                    }
                    return
                }
            } else if (state === INTERRUPTED_SEND || state === INTERRUPTED_RCV) {
                // Already interrupted, so only the element is dropped and the slot is not released
                // again.
                clearElement(i)
                if (send) {
                    channel.onUndeliveredElement?.sendUndelivered(element, context)
                }
                return
            } else if (state === RESUMING_BY_EB || state === RESUMING_BY_RCV) {
                // Another operation is resuming this cell; wait for its final state.
                continue
            } else if (state === DONE_RCV || state === BUFFERED) {
                // The cell completed or holds a buffered element, so nothing is undone.
                return
            } else if (state === CHANNEL_CLOSED) {
                return
            } else {
                error("unexpected state: $state")
            }
        }
    }

    /**
     * Atomically replaces the cell state with [to] if it is still [from].
     */
    fun casState(index: Int, from: Any?, to: Any?): Boolean {
        return states.compareAndSet(index * 2 + 1, from, to)
    }

    fun clearElement(index: Int) {
        setElement(index, null)
    }

    fun getAndSetState(index: Int, update: Any?): Any? {
        return states.getAndSet(index * 2 + 1, update)
    }
}

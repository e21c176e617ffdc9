/*
 * A per-collector slot on a SlotFlow. canCollect reserves the flow's next index unless one is
 * still pending. createCollectors consumes it, resetting the slot, and returns the flow's
 * continuations for that index.
 */
package unnamed

class FlowResumeSlot : FlowSubscriber<SlotFlow<*>>() {
    @JvmField
    var continuation: Continuation<Unit>? = null
    @JvmField
    var pendingIndex = -1L

    override fun canCollect(flow: SlotFlow<*>): Boolean {
        // Do we have an outstanding index to handle?
        if (pendingIndex >= 0L) return false
        pendingIndex = flow.nextIndex()
        return true
    }

    override fun createCollectors(flow: SlotFlow<*>): Array<Continuation<Unit>?> {
        val index = pendingIndex
        pendingIndex = -1L
        continuation = null
        return flow.takeContinuations(index)
    }
}

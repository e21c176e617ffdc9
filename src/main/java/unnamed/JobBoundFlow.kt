package unnamed

/**
 * Read-only view of a [CompletableFlow] that keeps the [Job2] it is bound to.
 */
@Suppress("UNCHECKED_CAST")
private class JobBoundFlow<T>(
    flow: CompletableFlow<out T>,
    private val job: Job2
) : CompletableFlow<T> by (flow as CompletableFlow<T>), FlowSource<T>, MergeableFlow<T> {
    /**
     * Fuses this wrapper rather than the wrapped flow, so the bound read-only view stays in the
     * fused result.
     */
    override fun fuse(context: ExecutionContext, capacity: Int, onBufferOverflow: OverflowStrategy): FlowSource<T> =
        CompletableFlows.fuse(this, context, capacity, onBufferOverflow)
}

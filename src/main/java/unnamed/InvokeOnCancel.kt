package unnamed

// Job node that passes the cause on to the wrapped handler
private class InvokeOnCancel(
    private val handler: (Throwable?) -> Unit
) : JobNode() {
    /**
     * Never waits for completion; the handler receives the cause unchanged.
     */
    override fun isCompletionPending(): Boolean = false
    override fun completeInChild(cause: Throwable?) = handler.invoke(cause)
}

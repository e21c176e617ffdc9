package unnamed

/**
 * Handle that does nothing when disposed and has no parent.
 */
internal object NonDisposableHandle : DisposableHandle, ChildHandle {
    override val parent: Job? get() = null
    override fun dispose() {}
    /**
     * Always returns false, whatever the cause.
     */
    override fun childCancelled(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}

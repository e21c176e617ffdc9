package unnamed

/**
 * Handle that links a child to its [parent] job.
 */
interface ChildHandle : Disposable {
    /**
     * The parent job.
     */
    val parent: Job2

    /**
     * Tells the parent that its child was cancelled with [cause].
     */
    fun childCancelled(cause: Throwable): Boolean
}

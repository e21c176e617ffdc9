/*
 * Base node for a job's linked list: it reports itself active with no list of its own, and dispose
 * removes it from job.
 */
package unnamed

abstract class JobNodeBase : LinkedListNode(), Disposable, IncompleteState {
    /**
     * Must be set before dispose or toString is called, since both read it.
     */
    internal lateinit var job: JobSupport
    override val list: JobNodeList? get() = null
    override fun dispose() = job.removeNode(this)
    override val isActive: Boolean get() = true

    abstract fun isCompletionPending(): Boolean

    abstract fun invoke(cause: Throwable)

    override fun toString(): String =
        "${simpleClassName(this)}@${hexAddress(this)}[job@${hexAddress(job)}]"
}

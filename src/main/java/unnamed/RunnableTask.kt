/*
 * A task that runs a wrapped Runnable and carries the submission time and task context that its
 * base class takes.
 */
package unnamed

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
internal class RunnableTask(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: Boolean
) : TaskBase(submissionTime, taskContext) {
    override fun run() = block.run()
    override fun toString(): String =
        "Task[${block.simpleClassName()}@${block.hexAddress()}, $submissionTime, ${taskContext.toTaskContextString()}]"
}

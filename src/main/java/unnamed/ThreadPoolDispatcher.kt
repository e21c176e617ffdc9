/*
 * A dispatcher that hands each block to one TaskScheduler, built from the constructor's pool
 * sizes, keep-alive time and name.
 */
package unnamed

open class ThreadPoolDispatcher (
  private val corePoolSize: Int,
  private val maxPoolSize: Int,
  private val idleWorkerKeepAliveNs: Long,
  private val schedulerName: String
) : BaseDispatcher() {

    private var scheduler: TaskScheduler = createScheduler()

    private fun createScheduler() = TaskScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)

    override fun dispatch(context: ExecutionContext, block: Runnable): Unit = scheduler.submit(block)

    /**
     * This differs from dispatch only in that it submits with tailDispatch set.
     */
    override fun dispatchYield(context: ExecutionContext, block: Runnable) = scheduler.submit(block, tailDispatch = true)

    /**
     * The Boolean context flag and tailDispatch pass straight through to the scheduler.
     */
    fun dispatchTask(block: Runnable, context: Boolean, tailDispatch: Boolean) = scheduler.submit(block, context, tailDispatch)
}

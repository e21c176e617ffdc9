/*
 * Dispatcher reporting itself as Dispatchers.IO that sends each task to DispatcherHolder.instance
 * with tail dispatch; only dispatchYield lets the task yield.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal object IoDispatcher : EventLoopDispatcher() {

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        DispatcherHolder.instance.dispatchTask(block, tailDispatch = true, allowYield = false)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        DispatcherHolder.instance.dispatchTask(block, tailDispatch = true, allowYield = true)
    }

    override fun limitedParallelism(
        parallelism: Int,
        name: String?,
    ): EventLoopDispatcher {
        requirePositiveParallelism(parallelism)
        // A parallelism of MAX_POOL_SIZE or more only renames this dispatcher; smaller positive
        // values get the base class's limited view.
        return if (parallelism >= DispatcherConstants.MAX_POOL_SIZE) withName(name) else super.limitedParallelism(parallelism, name)
    }

    override fun toString(): String = "Dispatchers.IO"
}

package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

// ------------------------------------------ ExecutorService extensions ------------------------------------------

internal fun ExecutorService.asExecutorDispatcher(): ExecutorCoroutineDispatcher =
    ExecutorDispatcher(this)

// ------------------------------------------ Executor extensions ------------------------------------------

internal fun Executor.asDispatcher(): EventLoopDispatcher =
    (this as? DispatchedExecutor)?.dispatcher ?: ExecutorDispatcher(this)

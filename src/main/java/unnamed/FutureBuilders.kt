package unnamed

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.newCoroutineContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Starts [block] as a coroutine in this scope and returns a [CompletableFuture] for its result.
 *
 * @param context additional to [CoroutineScope.coroutineContext] context of the coroutine.
 * @param start coroutine start option. The default value is [CoroutineStart.DEFAULT]; lazy start is not supported.
 * @param block the coroutine code which will be invoked in the context of the provided scope.
 */
public fun <T> CoroutineScope.future(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): CompletableFuture<T> {
    // Lazy start is refused because nothing here would later start the coroutine, so the returned
    // future could never complete.
    require(!start.isLazy) { "$start start is not supported" }
    val newContext = newCoroutineContext(context)
    val future = CompletableFuture<T>()
    val coroutine = CompletableFutureCoroutine(newContext, future)
    // Registered before start, so completing or cancelling the future from outside reaches the
    // coroutine.
    future.handle(coroutine)
    coroutine.start(start, coroutine, block)
    return future
}

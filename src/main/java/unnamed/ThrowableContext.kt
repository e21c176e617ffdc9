/*
 * Carries a throwable beside a coroutine context. Every CoroutineContext operation delegates to
 * originalContext, so get, fold, minusKey and plus behave as on that context. The results of
 * minusKey and plus are the original context's own values and do not keep this wrapper or its
 * throwable.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ThrowableContext(
    val throwable: Throwable,
    private val originalContext: CoroutineContext
) : CoroutineContext {
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return originalContext.fold(initial, operation)
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return originalContext.get(key)
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return originalContext.minusKey(key)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return originalContext.plus(context)
    }
}

/*
 * Converts kotlin.Result to a raw state and back. A success is stored as its bare value, and a
 * failure is boxed in CompletedExceptionally. unwrapResult reverses this by checking for that box.
 */
package unnamed

import kotlin.coroutines.Continuation

internal fun <T> kotlin.Result<T>.wrapResult(): Any? {
    return fold({ it }, { CompletedExceptionally(it) })
}

@Suppress("UNCHECKED_CAST")
internal fun <T> unwrapResult(state: Any?, uCont: Continuation<T>): kotlin.Result<T> {
    return if (state is CompletedExceptionally) kotlin.Result.failure(state.cause) else kotlin.Result.success(state as T)
}

internal fun <T> kotlin.Result<T>.wrapResultWithCaller(caller: CancellableContinuation<*>): Any? {
    return fold({ it }, { CompletedExceptionally(it) })
}

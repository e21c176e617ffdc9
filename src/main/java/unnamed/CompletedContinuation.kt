/*
 * Holds a continuation's completed result together with optional cancellation callbacks;
 * invokeHandlers hands the cancel cause to the handler, then to onCancellation along with the
 * stored result.
 */
package unnamed

private data class CompletedContinuation<R>(
    val result: R?,
    val cancelHandler: CancelHandler? = null,
    val onCancellation: TriFunction<Throwable, R?, CoroutineContext, Unit>? = null,
    val idempotentResume: Any? = null,
    val cancelCause: Throwable? = null
) {
    fun hasCancelCause(): Boolean = cancelCause != null

    fun invokeHandlers(cont: CancellableContinuation<*>, cause: Throwable) {
        cancelHandler?.let { cont.invokeCancelHandler(it, cause) }
        onCancellation?.let { cont.callOnCancellation(it, cause, result) }
    }
}

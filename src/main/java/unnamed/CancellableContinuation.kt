package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * A [Continuation] that can be cancelled and resumed together with cancellation callbacks.
 */
public interface CancellableContinuation<T> : Continuation<T> {
    /**
     * Returns `true` when this continuation is still active.
     */
    public val isActive: Boolean

    public fun isCompleted(): Boolean

    /**
     * Returns Any? rather than a Boolean. Only a non-null result can be handed to completeResume,
     * which takes a non-null token.
     */
    public fun <R: T> tryResumeWithValue(value: R, idempotent: Any?, onCancellation: Function3<Throwable, R, CoroutineContext, Unit>?): Any?

    public fun tryResumeWithException(exception: Throwable): Any?

    /**
     * Resumes with [value], invoking [onCancellation] if the continuation gets cancelled.
     */
    public fun resumeOnCancellation(value: T, onCancellation: Function1<Throwable, Unit>)

    /**
     * Resumes with [value], invoking [onCancellation] with the cause, the value and the context on cancellation.
     */
    public fun <R: T> resumeWithOnCancellation(value: R, onCancellation: Function3<Throwable, R, CoroutineContext, Unit>)

    /**
     * Cancels this continuation with an optional cancellation [cause].
     */
    public fun cancel(cause: Throwable? = null): Boolean

    /**
     * Registers [handler] to be invoked when this continuation is cancelled.
     */
    public fun invokeOnCancellation(handler: Function1<Throwable, Unit>)

    /**
     * The token must be non-null.
     */
    public fun completeResume(token: Any)

    /**
     * An extension on EventLoopDispatcher, so it can only be called with a dispatcher as receiver.
     */
    public fun EventLoopDispatcher.resumeInScope(value: T)
}

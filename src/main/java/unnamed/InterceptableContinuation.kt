/*
 * Coroutine continuation that stores its context and lazily asks that context's
 * ContinuationInterceptor for a wrapped form of itself, caching the result. intercepted() builds
 * the wrapper once and reuses it, and releaseIntercepted hands it back to the interceptor and then
 * marks the cache with ReleasedContinuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Continuation that caches the continuation returned by its context's [ContinuationInterceptor].
 */
internal abstract class InterceptableContinuation : BaseContinuation {
    constructor(completion: Continuation<Any?>?) : super(completion) {
        _context = completion?.context
    }

    constructor(completion: Continuation<Any?>?, context: CoroutineContext?) : super(completion) {
        _context = context
    }

    private val _context: CoroutineContext?

    @Transient
    private var intercepted: Continuation<Any?>? = null

    /**
     * Throws when the continuation was built with a null context or a null completion.
     */
    override val context: CoroutineContext
        get() = _context!!

    /**
     * With no interceptor in the context, this continuation itself is cached and returned.
     */
    fun intercepted(): Continuation<Any?> {
        return intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                .also { intercepted = it }
    }

    protected override fun releaseIntercepted() {
        val intercepted = intercepted
        // Nothing goes back to the interceptor if interception never happened or it returned this
        // same object.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // Marks the intercepted continuation as released.
        this.intercepted = ReleasedContinuation
    }
}

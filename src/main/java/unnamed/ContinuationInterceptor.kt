package unnamed

/**
 * Context element that intercepts continuations.
 */
public interface ContinuationInterceptor : CoroutineContext.Element {
    /**
     * The key of the interceptor in a coroutine context.
     */
    public companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    /**
     * Wraps [continuation] in an intercepting continuation.
     */
    public fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    /**
     * Releases a continuation returned by [interceptContinuation].
     */
    public fun releaseInterceptedContinuation(continuation: Continuation<*>)

    @Suppress("UNCHECKED_CAST")
    public override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        /**
         * A plain key matches only ContinuationInterceptor itself; any other plain key returns
         * null.
         */
        if (key !is AbstractCoroutineContextKey<*>) return if (ContinuationInterceptor == key) this as E else null
        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        return if (key.isSubKey(this.key)) key.tryCast(this) as? E else null
    }

    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
            if (key is AbstractCoroutineContextKey<*>) {
                // Removes this element only when the polymorphic key covers this key and the cast
                // succeeds; otherwise returns this unchanged.
                if (key.isSubKey(this.key) && key.tryCast(this) != null) EmptyCoroutineContext else this
            } else {
                // A plain key removes this element only when it is ContinuationInterceptor.
                if (ContinuationInterceptor == key) EmptyCoroutineContext else this
            }
}

package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * resumeWith takes Any? rather than a typed result, so callers must pass what the coroutine
 * expects.
 */
interface Continuation<in T>  {
    val context: CoroutineContext

    /**
     * Resumes the corresponding coroutine with the given [result].
     */
    fun resumeWith(result: Any?)
}

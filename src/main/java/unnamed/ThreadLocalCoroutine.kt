/*
 * Coroutine wrapper that resumes its continuation inside that continuation's thread context and
 * restores the previous state afterwards. Its context always carries EmptyContextElement, which is
 * added when missing. When no CoroutineDispatcher intercepts, a saved context and old value are
 * kept per thread and restored on the next resume.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

internal class ThreadLocalCoroutine<T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : ScopedCoroutine<T>(if (context[EmptyContextElement] != null) context else context + EmptyContextElement, uCont) {

    @Volatile
    private var threadLocalIsSet: Boolean = false

    private val threadLocalValue: ThreadLocal<Pair<CoroutineContext, Any?>?> = ThreadLocal<Pair<CoroutineContext, Any?>?>()

    init {
        // With no dispatcher, the thread context is updated and restored at once, and the returned
        // old value is stored so afterResume can restore it later.
        if (uCont.context[ContinuationInterceptor] !is CoroutineDispatcher) {
            val oldValue = updateThreadContext2(context, null)
            restoreThreadContext2(context, oldValue)
            setThreadLocalValue(context, oldValue)
        }
    }

    override fun afterResume(state: Any?) {
        if (threadLocalIsSet) {
            threadLocalValue.get()?.let { (context, oldValue) -> restoreThreadContext2(context, oldValue) }
            threadLocalValue.remove()
        }

        val result = recoverResult(state, uCont)
        // Resume within the continuation's thread context and restore it afterwards
        val context = uCont.context
        val oldValue = updateThreadContext2(context, null)
        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
            updateUndispatchedCompletion(uCont, context, oldValue)
        } else {
            null
        }
        try {
            uCont.resumeWith(result)
        } finally {
            // The restore is skipped only when an undispatched completion reports
            // isThreadLocalCleared as false, and that call also clears the completion's stored
            // value.
            if (undispatchedCompletion == null || undispatchedCompletion.isThreadLocalCleared()) {
                restoreThreadContext2(context, oldValue)
            }
        }
    }

    /**
     * Returns false only when a value was once set and this thread now holds none, and it always
     * removes this thread's value; for example, two calls after one set return true and then
     * false.
     */
    fun isThreadLocalCleared(): Boolean {
        val set = if (threadLocalIsSet) {
            threadLocalValue.get() == null
        } else {
            false
        }
        threadLocalValue.remove()
        return !set
    }

    fun setThreadLocalValue(context: CoroutineContext, oldValue: Any?) {
        threadLocalIsSet = true
        threadLocalValue.set(context to oldValue)
    }
}

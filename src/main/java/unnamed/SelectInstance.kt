/*
 * Declares how a select is resumed, directly or by an attempt, and exposes its coroutine context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal interface SelectInstance<in R> {
    fun resumeSelect(internalResult: Any?)

    fun tryResumeSelect(clauseObject: Any, result: Any): Boolean

    fun getContext(): CoroutineContext
}

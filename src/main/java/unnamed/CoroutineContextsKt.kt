package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * True when at least one element is a CopyableThreadContextElement.
 */
private fun CoroutineContext.hasCopyableElements(): Boolean =
    fold(false) { result, element -> result || element is CopyableThreadContextElement<*> }

/**
 * Keys in both contexts are merged via mergeForChild; copyable elements only in originalContext
 * are copied only when isNewCoroutine is true.
 */
private fun foldCopies(originalContext: CoroutineContext, appendContext: CoroutineContext, isNewCoroutine: Boolean): CoroutineContext {
    val hasElements = originalContext.hasCopyableElements()
    val hasAppendElements = appendContext.hasCopyableElements()
    // Do we have something to copy left?
    if (!hasElements && !hasAppendElements) return originalContext + appendContext // Nothing to copy => simple result
    var leftoverContext = appendContext
    // Copy existing elements
    val result = originalContext.fold<CoroutineContext>(EmptyCoroutineContext) { acc, element ->
        if (element !is CopyableThreadContextElement<*>) return@fold acc + element
        // try to find corresponding elements in the leftover context
        val newElement = leftoverContext[element.key]
        if (newElement == null) {
            // the corresponding element is not present in the leftover context
            // -> has to be preserved for the child coroutine
            acc + if (isNewCoroutine) element.copyForChild() else element
        } else {
            // the element is present -> let's combine
            val removed = leftoverContext.minusKey(element.key)
            // Dropping the matched key stops the final sum from adding it a second time.
            leftoverContext = removed
            acc + element.mergeForChild(newElement)
        }
    }
    // Copy the copyable leftover elements for the child
    if (hasAppendElements) {
        // Copyable elements that only appendContext holds are always copied, whatever
        // isNewCoroutine is.
        leftoverContext = leftoverContext.fold<CoroutineContext>(EmptyCoroutineContext) { acc, element ->
            if (element is CopyableThreadContextElement<*>) acc + element.copyForChild() else acc + element }
    }
    // Leftover entries are added last, so on a shared non-copyable key appendContext wins.
    return result + leftoverContext
}

/**
 * Always null, whatever the context holds.
 */
val CoroutineContext.coroutineName: String? get() = null

fun CoroutineContext.withAddedContext(addedContext: CoroutineContext): CoroutineContext {
    // With no copyable elements to add, plain plus gives the same result.
    if (!addedContext.hasCopyableElements()) return this + addedContext
    return foldCopies(this, addedContext, false)
}

fun CoroutineScope.newCoroutineContext(context: CoroutineContext): CoroutineContext {
    val combined = foldCopies(coroutineContext, context, true)
    // Dispatchers.Default is added only when no interceptor is set.
    return if (combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null)
        combined + Dispatchers.Default else combined
}

/**
 * Walks caller frames upward and returns null at a kr2 frame or at the top of the chain.
 */
tailrec fun CoroutineStackFrame.getBoundaryStackFrame(): bc9<*>? {
    if (this is kr2<*>) return null
    val caller = callerFrame ?: return null
    if (caller is bc9<*>) return caller
    return caller.getBoundaryStackFrame()
}

/**
 * Returns the frame given context and oldValue, or null when none was.
 */
internal fun Continuation<*>.updateThreadContext(context: CoroutineContext, oldValue: Any?): bc9<*>? {
    if (this !is CoroutineStackFrame) return null
    // only contexts carrying the marker element need the thread context saved
    if (context[dc9.a_6] != null) {
        val completion = getBoundaryStackFrame()
        completion?.U0(context, oldValue)
        return completion
    }
    return null
}

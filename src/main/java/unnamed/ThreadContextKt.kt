/*
 * Applies and undoes the thread state of a coroutine context's ThreadContextElements.
 * updateThreadContext2 counts the elements when it is given no count or element. It then returns a
 * marker for none, the single element's saved state, or a stack of pushed states for several.
 * restoreThreadContext2 takes that returned value and undoes it case by case, so both calls need
 * the same context.
 */
package unnamed

@JvmField
internal val NO_THREAD_ELEMENTS = ThreadContextMarker("NO_THREAD_ELEMENTS")

/**
 * Fold step starting from 0: the first element replaces 0 with itself, the second turns it into 2
 * (a non-Int counts as 1, plus 1), and each further element adds 1. Other elements leave the value
 * unchanged.
 */
private val countAll: Function2<Any?, CoroutineContext.Element, Any?> = { old:Any?, b ->
    if (b is ThreadContextElement<*>) {
        (old as? Int ?: 1).takeIf { it != 0 } ?.let { it + 1 } ?: b
    }
    else {
        old
    }

}

private val updateState: Function2<ThreadContextStack, CoroutineContext.Element, ThreadContextStack> = { state, b ->
    state.apply {
        if (b is ThreadContextElement<*>) {
            pushElement(b, b.updateThreadContext(context))
        }
    }
}
private val findOne: Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> = { old, b ->
    old?: (b as? ThreadContextElement<*>)
}
@Suppress("UNCHECKED_CAST")
internal fun threadContextSize(context: CoroutineContext): Any = context.fold(0, countAll as Function2<Any?, CoroutineContext.Element, Any?>)!!
@Suppress("UNCHECKED_CAST")
internal fun updateThreadContext2(context: CoroutineContext, countOrElement: Any?): Any? {
    @Suppress("NAME_SHADOWING")
    val countOrElement = countOrElement ?: threadContextSize(context)
    return when {
        countOrElement === 0 -> NO_THREAD_ELEMENTS
        countOrElement is Int -> context.fold(ThreadContextStack(context, countOrElement),
            updateState as Function2<ThreadContextStack, CoroutineContext.Element, ThreadContextStack>
        )
        else -> (countOrElement as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}
@Suppress("UNCHECKED_CAST")
internal fun restoreThreadContext2(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadContextStack) {
        oldState.restoreContext(context)
    } else {
        // Only one element was applied, so the first ThreadContextElement in the context is the
        // one to restore.
        val element = context.fold(null, findOne as Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?>) as ThreadContextElement<Any?>
        element.restoreThreadContext(context, oldState)
    }
}

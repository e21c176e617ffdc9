/*
 * Records each ThreadContextElement with the old value it returned, in push order, so
 * restoreContext can put them back with the last pushed restored first; at most n elements fit.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal class ThreadContextStack(val context: CoroutineContext, n: Int) {
    private val values = arrayOfNulls<Any?>(n)

    private val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)

    private var size: Int = 0

    @Suppress("UNCHECKED_CAST")
    fun pushElement(
        element: ThreadContextElement<*>,

        value: Any?
    ) {
        values[size] = value
        // size advances only after both arrays are written, keeping each value and its element at
        // the same index.
        elements[size++] = element as ThreadContextElement<Any?>
    }

    fun restoreContext(context: CoroutineContext) {
        for (i in (0 until elements.size).reversed()) {
            val element = elements[i]!!

            element.restoreThreadContext(context, values[i])
        }
    }
}

/*
 * A coroutine context with no elements: plus returns the other context, get finds nothing, fold
 * returns the initial value and minusKey returns the context itself.
 */
package unnamed

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

internal object NoContext : CoroutineContext, Serializable {

    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun <E : Element> get(key: Key<E>): E? = null
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial
    override fun minusKey(key: Key<*>): CoroutineContext = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}

/*
 * Coroutine context element, looked up by its companion key, that carries a mutable enabled flag
 * starting at false.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class FlagContextElement : AbstractContextElement(Key) {
    companion object Key : CoroutineContext.Key<FlagContextElement>

    @JvmField
    var enabled: Boolean = false
}

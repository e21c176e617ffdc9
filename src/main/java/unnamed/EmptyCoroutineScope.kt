/*
 * Coroutine scope object whose context getter returns rx2 on every read.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

internal object EmptyCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext get() = rx2
}

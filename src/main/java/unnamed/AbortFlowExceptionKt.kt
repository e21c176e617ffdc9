/*
 * Rethrows this AbortFlowException unless its owner is exactly the given object.
 */
package unnamed

import kotlinx.coroutines.flow.internal.AbortFlowException

internal fun AbortFlowException.checkOwnership(owner: Any) {
    if (this.owner !== owner) throw this
}

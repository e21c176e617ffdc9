package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A [SharedFlow] that values can also be emitted to.
 */
public interface MutableEventFlow<T> : SharedFlow<T>, FlowCollector<T> {

    /**
     * Emits a [value] to this flow.
     */
    public override suspend fun emit(value: T)

    public val subscriptionCount: StateFlow<Int>

    public fun resetReplayCache()

    /**
     * Non-suspending emit; a false result means the value was not accepted.
     */
    public fun tryEmit(value: T): Boolean
}

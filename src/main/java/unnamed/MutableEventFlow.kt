package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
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

/**
 * A [MutableEventFlow] that keeps the last [replay] values for new collectors and buffers
 * [extraBufferCapacity] more, as a [MutableSharedFlow] with those sizes does.
 */
public fun <T> MutableEventFlow(replay: Int = 0, extraBufferCapacity: Int = 0): MutableEventFlow<T> {
    val flow = MutableSharedFlow<T>(replay, extraBufferCapacity)
    return object : MutableEventFlow<T>, SharedFlow<T> by flow {
        override suspend fun emit(value: T) = flow.emit(value)

        override val subscriptionCount: StateFlow<Int>
            get() = flow.subscriptionCount

        override fun resetReplayCache() = flow.resetReplayCache()

        override fun tryEmit(value: T): Boolean = flow.tryEmit(value)
    }
}

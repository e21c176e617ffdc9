package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Holds the latest value offered: a new collector gets it first, then each value offered after.
 * Offering never suspends; a slow collector skips to the latest value.
 */
class ValueChannel<T> {
    private val values = MutableSharedFlow<T>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun offer(value: T): Boolean = values.tryEmit(value)

    fun asFlow(): Flow<T> = values
}

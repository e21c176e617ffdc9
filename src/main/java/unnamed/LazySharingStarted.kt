/*
 * A sharing strategy that starts the upstream when the first subscriber appears and never emits
 * STOP, so sharing keeps running once it starts.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

internal class LazySharingStarted : SharingStarted {

    // Emits START once, as soon as the first subscriber appears.
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> {
        return flow {
            // The flag is local to each collection of the returned flow, so the subscription
            // counts 0, 1, 0, 2 emit START only once.
            var started = false
            subscriptionCount.collect { count ->
                if (count > 0 && !started) {
                    started = true
                    emit(SharingCommand.START)
                }
            }
        }
    }

    override fun toString(): String = "SharingStarted.Lazily"
}

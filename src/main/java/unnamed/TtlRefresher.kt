/*
 * Gates refreshes by age. refresh parks the caller when the data is stale or the refresh is
 * forced, and a mutex lets only one fetch run at a time. Each fetched or set value passes through
 * one actor, which stamps the refresh time and publishes successes. That actor then tells a second
 * actor to resume every parked caller with success or the error.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import tv.molotov.common.TimeElapsed
import tv.molotov.common.refresher.Refresher

class TtlRefresher<ERROR, T>(
    private val ttlMillis: Int = 4000,
    private val scope: CoroutineScope = GlobalScope,
    private val fetch: suspend () -> Result<ERROR, T>,
    private val notifyNewItem: suspend (T) -> Unit,
) : Refresher<ERROR, T>, KoinComponent {
    /**
     * Elapsed-realtime stamp of the last success; it stays null until one arrives, so isStale
     * returns true until then.
     */
    @Volatile
    private var lastRefreshMillis: Long? = null

    private val timeElapsed: TimeElapsed = get()

    private val mutex = Mutex()

    // Receives fetched or set values, publishes successes and flushes the waiting callers
    private val inputChannel: SendChannel<Result<ERROR, T>> = scope.actor(capacity = Channel.UNLIMITED) {
        for (result in channel) {
            if (result is Result.Success) {
                // Stamped before the flush, so callers resumed afterwards find the data not stale.
                lastRefreshMillis = timeElapsed.elapsedRealtime()
                notifyNewItem(result.value)
            }
            // Failures also flush, so parked callers get the error instead of waiting forever; a
            // set value flushes them as success.
            pendingChannel.send(Command.Flush(
                when (result) {
                    is Result.Success -> Result.Success(Unit)
                    is Result.Failure -> Result.Failure(result.error)
                }
            ))
        }
    }

    // Holds the callers of refresh() until the next result arrives
    private val pendingChannel: SendChannel<Command<ERROR>> = scope.actor(capacity = Channel.UNLIMITED) {
        val pending = ArrayList<Continuation<Result<ERROR, Unit>>>()
        for (command in channel) {
            when (command) {
                is Command.Add -> pending.add(command.continuation)
                is Command.Flush -> {
                    // Every parked caller gets the same result, then the list is cleared so later
                    // Add commands wait for the next flush.
                    pending.forEach { continuation -> continuation.resume(command.result) }
                    pending.clear()
                }
            }
        }
    }

    private fun isStale(): Boolean {
        if(ttlMillis < 0) {
            return false
        }
        val lastRefreshMillis = this.lastRefreshMillis ?: return true
        // With a last refresh at 10000 and ttlMillis 4000, this is stale only once the clock
        // passes 14000.
        return lastRefreshMillis + ttlMillis < timeElapsed.elapsedRealtime()
    }

    private fun triggerRefresh() {
        // tryLock fails while a fetch is running, so the new caller just waits for that fetch's
        // result.
        if (mutex.tryLock()) {
            scope.launch {
                // Unlocked before the result goes out, so a caller it releases can fetch again.
                val result = fetch()
                mutex.unlock()
                inputChannel.send(result)
            }
        }
    }

    override suspend fun refresh(force: Boolean): Result<ERROR, Unit> {
        return suspendCoroutine { continuation ->
            if (force || isStale()) {
                // The Add is queued on this FIFO channel before the fetch starts, so the Flush for
                // that fetch always arrives after it.
                pendingChannel.trySend(Command.Add(continuation))
                triggerRefresh()
            } else {
                continuation.resume(Result.Success(Unit))
            }
        }
    }

    override fun setValue(value: T) {
        scope.launch {
            inputChannel.send(Result.Success(value))
        }
    }

    private sealed class Command<ERROR> {
        data class Add<ERROR>(val continuation: Continuation<Result<ERROR, Unit>>) : Command<ERROR>()
        data class Flush<ERROR>(val result: Result<ERROR, Unit>) : Command<ERROR>()
    }
}

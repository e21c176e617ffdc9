package tv.molotov.common.refresher

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.Volatile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import tv.molotov.common.TimeElapsed

/**
 * Manages fetching data only if a Time To Live has expired since the last
 * fetching, provides a way to fetch data regardless of the TTL and allows
 * setting a value directly.
 */
class TtlRefresher<ERROR, T>(
    private val ttl: Int = 4000,
    private val scope: CoroutineScope = GlobalScope,
    private val fetch: suspend () -> Result2<ERROR, T>,
    private val notifyNewItem: suspend (T) -> Unit
) : Refresher<ERROR, T>, KoinComponent {

    private sealed class Request<out ERROR> {
        data class Add<out ERROR>(val continuation: Continuation<Result2<ERROR, Unit>>) : Request<ERROR>()
        data class Flush<ERROR>(val result: Result2<ERROR, Unit>) : Request<ERROR>()
    }

    /**
     * This is written by the actor coroutine and read on the callers' threads.
     */
    @Volatile
    private var lastRefresh: Long? = null

    private val timeElapsed = get<TimeElapsed>()

    private val mutex = Mutex()

    private val inputChannel = scope.actor<Result2<ERROR, T>>(capacity = Channel.UNLIMITED) {
        for (it in channel) {
            // Only a success moves lastRefresh, so after a failure the next call fetches again.
            if (it is Result2.Success) {
                lastRefresh = timeElapsed.elapsedRealtime()
                notifyNewItem(it.value)
            }
            val result = when (it) {
                is Result2.Success -> Result2.Success(Unit)
                is Result2.Failure -> Result2.Failure<ERROR>(it.error)
            }
            pendingChannel.offer(Request.Flush(result))
        }
    }

    // Collects the continuations awaiting the fetch result and resumes them all on flush
    private val pendingChannel = scope.actor<Request<ERROR>>(capacity = Channel.UNLIMITED) {
        val list = mutableListOf<Continuation<Result2<ERROR, Unit>>>()
        for (request in channel) {
            when (request) {
                is Request.Add -> list.add(request.continuation)
                is Request.Flush -> {
                    for (continuation in list) {
                        continuation.resume(request.result)
                    }
                    list.clear()
                }
            }
        }
    }

    /**
     * A negative ttl disables expiry, so only a forced refresh fetches. With lastRefresh at 10000
     * and a ttl of 4000, a refresh is due once elapsed time passes 14000.
     */
    private fun isRefreshDue() = when {
        ttl < 0 -> false
        lastRefresh == null -> true
        else -> lastRefresh!! + ttl < timeElapsed.elapsedRealtime()
    }

    private fun triggerRefresh() {
        // tryLock never suspends, so a caller arriving during a fetch just waits for that fetch's
        // result.
        if (mutex.tryLock()) {
            scope.launch {
                val result = fetch()
                mutex.unlock()
                inputChannel.send(result)
            }
        }
    }

    /**
     * The continuation is queued before the fetch starts, so its Add reaches the pending actor
     * ahead of that fetch's Flush.
     */
    override suspend fun refresh(forceRefresh: Boolean) = suspendCoroutine<Result2<ERROR, Unit>> {
        when {
            // If the forceRefresh is not set and the ttl has not expired then we
            // consider we have the data we need already
            !forceRefresh && !isRefreshDue() -> it.resume(Result2.Success(Unit))
            else ->  {
                // Otherwise we set a continuation that awaits the fetch result
                pendingChannel.offer(Request.Add(it))
                // Starts a fetch only if none is already in progress
                triggerRefresh()
            }
        }
    }

    /**
     * This goes through the same actor as fetched results, so a set value also moves lastRefresh
     * and resumes every waiting caller with success.
     */
    override fun setValue(value: T) {
        scope.launch {
            inputChannel.send(Result2.Success(value))
        }
    }
}

package tv.molotov.common.refresher

import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.DefaultScope
import unnamed.Result as Outcome

/**
 *  Keeps one cache per parameter, created on first request.
 *  Access to the map is guarded by a single mutex.
 *
 *  @param fetch The source of the values.
 *  @param ttlMillis The time to live of the values in milliseconds (default is 4000).
 *  @param scope The scope given to each cache's refresher.
 */
class CacheMap<ERROR, PARAM, T>(
    private val ttlMillis: Int = 4_000,
    private val scope: CoroutineScope = DefaultScope.instance,
    private val fetch: suspend (PARAM) -> Outcome<ERROR, T>
) {

    private val mutex = Mutex()

    /**
     * Keys are weak: once a parameter is unreferenced elsewhere, its entry may be dropped and the
     * next get builds a new cache.
     */
    private val cacheByParam = WeakHashMap<PARAM, Cache<ERROR, T>>()

    suspend fun get(param: PARAM): Cache<ERROR, T> {
        // Locked so that concurrent gets for one parameter share a single cache.
        return mutex.withLock {
            cacheByParam.getOrPut(param) { createCache(ttlMillis, scope) { fetch(param) } }
        }
    }
}

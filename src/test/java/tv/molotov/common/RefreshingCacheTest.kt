/*
 * Tests caches built by createCache and CacheMap against a hand-driven clock: a Koin module binds
 * TimeElapsed to the field now. refresh returns Success(Unit) or the fetch's failure. first()
 * reads the value the cache last published. Koin is started before each test and stopped after it,
 * so each test begins with a fresh global context.
 */
package tv.molotov.common

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import tv.molotov.common.refresher.CacheMap
import tv.molotov.common.refresher.createCache
import unnamed.Result

/**
 * A cache fetches on its first refresh and hands the value to its collectors; it fetches again
 * only once the time to live has passed since the last success, or when forced.
 */
class RefreshingCacheTest {
    /**
     * This is the fake elapsed realtime returned by the TimeElapsed binding. Tests add to it to
     * move time forward.
     */
    private var now = 10_000L

    @Before
    fun clock() {
        // Started globally before each test so that the caches resolve this clock. Stopping in
        // stop lets the next test start Koin again.
        startKoin { modules(module { single<TimeElapsed> { object : TimeElapsed { override fun elapsedRealtime() = now } } }) }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun refreshFetchesOncePerTimeToLiveAndPublishesTheValue() = runBlocking {
        var fetches = 0
        val cache = createCache<String, Int>(ttlMillis = 4_000) { Result.Success(++fetches) }

        assertEquals(Result.Success(Unit), cache.refresh())
        assertEquals(1, cache.first())
        // This refresh comes within the 4_000 ms time to live of the first success, so the fetch
        // count stays at 1.
        cache.refresh()
        assertEquals(1, fetches)

        // 4_001 ms is one past the time to live since the success at 10_000. So the plain refresh
        // fetches again (2), and the forced one fetches a third time (3), even though a refresh
        // just succeeded.
        now += 4_001
        cache.refresh()
        cache.refresh(force = true)
        assertEquals(3, fetches)
        assertEquals(3, cache.first())
    }

    @Test
    fun aFailureIsReturnedAndTheNextRefreshFetchesAgain() = runBlocking {
        var fetches = 0
        // The first fetch fails with "down". With no success yet, the next refresh fetches again
        // with the clock unchanged and returns Success(2).
        val cache = createCache<String, Int> { if (++fetches == 1) Result.Failure("down") else Result.Success(fetches) }

        assertEquals(Result.Failure("down"), cache.refresh())
        assertTrue(cache.refresh() is Result.Success)
        assertEquals(2, cache.first())
    }

    @Test
    fun aCacheMapKeepsOneCachePerParameter() = runBlocking {
        val caches = CacheMap<String, String, String> { Result.Success(it.uppercase()) }
        val cache = caches.get("a")

        // The same parameter must give the same cache instance. Its fetch receives the parameter,
        // so "a" is published as "A".
        assertSame(cache, caches.get("a"))
        cache.refresh()
        assertEquals("A", cache.first())
    }
}

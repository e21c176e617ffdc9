package unnamed

import java.util.concurrent.ConcurrentHashMap

internal class ClassKeyedCache<V>(
    private val compute: (Class<*>) -> V,
) : ClassCache<V>() {

    private val cache = ConcurrentHashMap<Class<*>, V>()

    /**
     * Under contention compute may run more than once for a key, but callers always get the first
     * value stored.
     */
    override fun get(key: Class<*>): V =
        cache[key] ?: compute(key).let { value ->
            // Another thread may have stored a value first; that one wins.
            cache.putIfAbsent(key, value) ?: value
        }
}

/*
 * Holds a string-keyed map of objects that clearCache empties.
 */
package unnamed

class KoinScopeCache(private val koin: KoinScope) {
    private val cache: MutableMap<String, Any> = ClassNameResolver.newMap()

    fun clearCache() {
        cache.clear()
    }
}

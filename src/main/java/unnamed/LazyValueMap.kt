/*
 * Single-method contract: get a value by key, given a lambda that produces a default.
 */
package unnamed

interface LazyValueMap<K, V> {
    fun getOrPut(key: K, defaultValue: () -> V): V
}

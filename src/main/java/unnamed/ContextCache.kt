/*
 * Stores values per serial descriptor under typed keys in a two-level concurrent map. getOrPut
 * reads through get and, on a miss, computes the value and stores it with put.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

internal class ContextCache {
    class Key2<T>
    private val cache: MutableMap<SerialDescriptor, MutableMap<Key2<*>, Any>> = newConcurrentMap(16)

    operator fun <T : Any> get(descriptor: SerialDescriptor, key: Key2<T>): T? {
        /**
         * A stored value that fails the cast to T comes back as null.
         */
        return cache[descriptor]?.get(key) as? T
    }

    fun <T : Any> getOrPut(descriptor: SerialDescriptor, key: Key2<T>, defaultValue: () -> T): T {
        return get(descriptor, key) ?: defaultValue().also { put(descriptor, key, it) }
    }

    fun <T : Any> put(descriptor: SerialDescriptor, key: Key2<T>, value: T) {
        cache.getOrPut(descriptor) { newConcurrentMap(2) }[key] = value
    }
}

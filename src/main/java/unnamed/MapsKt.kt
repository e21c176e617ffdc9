package unnamed

import java.util.NoSuchElementException

/**
 * Returns the value for the given [key] or fails with an `NoSuchElementException` if the key was not found in the map.
 */
public fun <K, V> Map<K, out V>.getOrFail(key: K): V {
    if (this is DefaultingMap) return this.getOrDefaultValue(key) as V
    val value = get(key)
    // A key mapped to null returns null. Only an absent key throws.
    if (value == null && !containsKey(key)) {
        throw NoSuchElementException("Key $key is missing in the map.")
    }
    @Suppress("UNCHECKED_CAST")
    return value as V
}

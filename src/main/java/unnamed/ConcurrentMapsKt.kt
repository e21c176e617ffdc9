/*
 * Implements the expected concurrent map factory on the JVM with ConcurrentHashMap.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

actual fun <K, V> newConcurrentMap(initialCapacity: Int): MutableMap<K, V> =
    ConcurrentHashMap(initialCapacity)

/*
 * Serializes Map values through AbstractMapSerializer, using a HashMap as the builder while
 * decoding and the key and value descriptors for its MapDescriptor.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

internal class MapSerializer<K, V>(
    kSerializer: KSerializer<K>,
    vSerializer: KSerializer<V>
) : AbstractMapSerializer<K, V, Map<K, V>, HashMap<K, V>>(kSerializer, vSerializer) {
    override val descriptor: SerialDescriptor = MapDescriptor(kSerializer.descriptor, vSerializer.descriptor)

    /**
     * Counts two elements per entry, so a builder with 3 entries gives 6.
     */
    override fun builderSize(builder: HashMap<K, V>): Int = 2 * builder.size

    override fun toResult(builder: HashMap<K, V>): Map<K, V> = builder

    override fun createBuilder(): HashMap<K, V> = HashMap()

    override fun ensureBuilderCapacity(builder: HashMap<K, V>, size: Int) {}

    override fun entryIterator(map: Map<K, V>): Iterator<Map.Entry<K, V>> =
        map.entries.iterator()

    override fun sizeOf(map: Map<K, V>): Int = map.size

    /**
     * A HashMap input is reused as the builder itself; any other map is copied into a new one.
     */
    override fun toBuilder(map: Map<K, V>): HashMap<K, V> =
        map as? HashMap<K, V> ?: HashMap(map)
}

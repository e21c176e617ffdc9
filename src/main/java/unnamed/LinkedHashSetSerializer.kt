/*
 * Serializes sets through a LinkedHashSet builder, so decoded elements keep their insertion order
 * and duplicates collapse into one.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

internal class LinkedHashSetSerializer<E>(
    eSerializer: KSerializer<E>
): CollectionSerializer<E, Set<E>, LinkedHashSet<E>>(eSerializer) {

    override val descriptor: SerialDescriptor = LinkedHashSetDescriptor(eSerializer.descriptor)
    override fun LinkedHashSet<E>.builderSize(): Int = size

    // Nothing to reserve ahead of insertion.
    override fun LinkedHashSet<E>.checkCapacity(size: Int) {}

    override fun builder(): LinkedHashSet<E> = LinkedHashSet<E>()

    override fun LinkedHashSet<E>.toResult(): Set<E> = this

    /**
     * A set that is already a LinkedHashSet is reused as is; any other set is copied into a new
     * one.
     */
    override fun Set<E>.toBuilder(): LinkedHashSet<E> = this as? LinkedHashSet<E> ?: LinkedHashSet<E>(this)

    /**
     * The index is ignored; adding an element that is already present leaves the set unchanged.
     */
    override fun LinkedHashSet<E>.insert(index: Int, element: E) {
        add(element)
    }
}

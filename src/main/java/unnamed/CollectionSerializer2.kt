/*
 * Gives collection-based serializers their size and iterator straight from the collection;
 * subclasses supply builder handling.
 */
package unnamed

import kotlinx.serialization.KSerializer

abstract class CollectionSerializer2<E, C : Collection<E>, B>(
    element: KSerializer<E>
) : CollectionSerializer<E, C, B>(element) {

    override fun C.collectionSize(): Int = size

    override fun C.collectionIterator(): Iterator<E> = iterator()
}

/*
 * Yields a SerialDescriptor's element names from index 0 upward, as elementsCount minus the
 * remaining count, read before each decrement.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

internal class ElementNameIterator(private val descriptor: SerialDescriptor) : Iterator<String> {
    private var leftElementsCount = descriptor.elementsCount

    override fun next(): String = descriptor.getElementName(descriptor.elementsCount - leftElementsCount--)
    override fun hasNext(): Boolean = leftElementsCount > 0
}

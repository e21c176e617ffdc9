/*
 * Iterates a SerialDescriptor's element descriptors in index order by counting down how many
 * elements are left.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

internal class ElementDescriptorIterator(private val descriptor: SerialDescriptor) :
    Iterator<SerialDescriptor> {

    private var leftElementsCount = descriptor.elementsCount

    override fun next(): SerialDescriptor {
        // The post-decrement reads the old count first: with 3 elements the indices are 3-3=0,
        // 3-2=1 and 3-1=2, after which hasNext is false.
        return descriptor.getElementDescriptor(descriptor.elementsCount - leftElementsCount--)
    }

    override fun hasNext(): Boolean = leftElementsCount > 0
}

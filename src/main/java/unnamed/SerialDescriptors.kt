package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Iterates over the descriptors of this descriptor's elements, in index order.
 */
public val SerialDescriptor.elementDescriptors: Iterable<SerialDescriptor>
    get() = object : Iterable<SerialDescriptor> {
        // Each iterator() call starts a new pass, so the Iterable can be walked many times.
        override fun iterator(): Iterator<SerialDescriptor> {
            return ElementDescriptorIterator(this@elementDescriptors)
        }
    }

/**
 * Iterates over the names of this descriptor's elements, in index order.
 */
public val SerialDescriptor.elementNames: Iterable<String>
    get() = object : Iterable<String> {
        // A new iterator per call, so the names can be read more than once.
        override fun iterator(): Iterator<String> = ElementNameIterator(this@elementNames)
    }

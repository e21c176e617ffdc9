/*
 * Encodes and decodes a collection through one element serializer, with subclasses supplying the
 * descriptor and how a builder stores an element at an index. Encoding writes the size first and
 * then each element by position. Decoding sends every index through readElement into setElement.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder

public sealed class CollectionSerializer<Element, Collection, Builder> private constructor(
    private val elementSerializer: KSerializer<Element>,
) : AbstractCollectionSerializer<Element, Collection, Builder>() {
    public abstract override val descriptor: SerialDescriptor

    protected abstract fun Builder.setElement(index: Int, element: Element)

    final override fun readAll(
        decoder: CompositeDecoder,
        builder: Builder,
        startIndex: Int,
        size: Int
    ) {
        // A negative size fails with IllegalArgumentException before any element is read.
        require(size >= 0) { "Size must be known in advance when using READ_ALL" }
        for (index in 0 until size) {
            // Indexes are offset by startIndex, so startIndex 2 with size 3 reads indexes 2, 3 and
            // 4.
            readElement(decoder, startIndex + index, builder, checkIndex = false)
        }
    }

    override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: Builder,
        checkIndex: Boolean
    ) {
        val element: Element = decoder.decodeSerializableElement(descriptor, index, elementSerializer)
        builder.setElement(index, element)
    }

    public override fun serialize(encoder: Encoder, value: Collection) {
        val size = value.collectionSize()
        val composite = encoder.beginCollection(descriptor, size)
        val iterator = value.collectionIterator()
        // Exactly size elements are written, pairing index i with the iterator's i-th element.
        repeat(size) { index ->
            composite.encodeSerializableElement(descriptor, index, elementSerializer, iterator.next())
        }
        composite.endStructure(descriptor)
    }
}

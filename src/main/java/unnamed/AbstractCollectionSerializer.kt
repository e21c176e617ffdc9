/*
 * Supplies the shared decoding loop for collection serializers, while subclasses supply a mutable
 * Builder and the conversions between it and the Collection. decodeCollection gets a builder,
 * either empty or made from a previous value, and opens a composite decoder. It then fills the
 * builder in one of two ways: a sequential bulk read of a known size, or one element at a time by
 * index until the decoder reports it is done. Finally it closes the structure and converts the
 * builder back into a Collection.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

/** Base class for Collection serializers. */
public sealed class AbstractCollectionSerializer<Element, Collection, Builder> : KSerializer<Collection> {

    /**
     * Plain deserialization has no previous value, so it always starts from newBuilder().
     */
    public override fun deserialize(decoder: Decoder): Collection {
        return decodeCollection(decoder, null)
    }

    /**
     * Reads a [Collection] from an input.
     * A non-null [previous] value is turned into the starting [Builder], so decoded elements are added to it.
     */
    @OptIn(ExperimentalSerializationApi::class)
    public fun decodeCollection(decoder: Decoder, previous: Collection?): Collection {
        // The builder size is read before any decoding, so startIndex counts the elements carried
        // over from previous. For example, a previous value of 3 elements gives startIndex 3, and
        // decoded index 0 lands at position 3.
        val builder = previous?.let { it.toBuilder() } ?: newBuilder()
        val startIndex = builder.builderSize()
        val compositeDecoder = decoder.beginStructure(descriptor)
        // The sequential path applies only when the format delivers elements in order. The size is
        // read first so that capacity can be reserved before readAll runs.
        if (compositeDecoder.decodeSequentially()) {
            readAll(compositeDecoder, builder, startIndex, readSize(compositeDecoder, builder))
        } else {
            while (true) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                // DECODE_DONE is the only exit from the indexed loop.
                if (index == CompositeDecoder.DECODE_DONE) break
                readElement(compositeDecoder, startIndex + index, builder)
            }
        }
        // endStructure must follow the last element read and come before the builder is converted.
        compositeDecoder.endStructure(descriptor)
        return builder.toCollection()
    }

    /**
     * Asks the decoder for the element count and reserves that much room in the builder, then
     * passes the same count on to readAll.
     */
    @OptIn(ExperimentalSerializationApi::class)
    private fun readSize(decoder: CompositeDecoder, builder: Builder): Int {
        val size = decoder.decodeCollectionSize(descriptor)
        builder.ensureCapacity(size)
        return size
    }

    protected abstract fun Builder.ensureCapacity(size: Int)

    protected abstract fun newBuilder(): Builder
    protected abstract fun Collection.toBuilder(): Builder
    protected abstract fun Builder.toCollection(): Collection
    protected abstract fun Builder.builderSize(): Int
    protected abstract fun Collection.collectionIterator(): Iterator<Element>
    protected abstract fun Collection.collectionSize(): Int

    protected abstract fun readAll(decoder: CompositeDecoder, builder: Builder, startIndex: Int, size: Int)
    /**
     * Callers here pass no value, so checkIndex defaults to true.
     */
    protected abstract fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: Builder,
        checkIndex: Boolean = true
    )
}

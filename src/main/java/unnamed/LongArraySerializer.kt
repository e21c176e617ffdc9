/*
 * Serializes LongArray as a list of Long elements. Writing emits the first size entries, each at
 * its own index. Reading appends each decoded Long to a LongArrayBuilder, which toBuilder seeds
 * from an existing array.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

internal object LongArraySerializer : KSerializer<LongArray>,
    PrimitiveArraySerializer<Long, LongArray, LongArrayBuilder>(Long.serializer()) {
    override fun LongArray.collectionSize(): Int = size
    /**
     * A length-0 array is returned when there is nothing to decode.
     */
    override fun empty(): LongArray = LongArray(0)
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: LongArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeLongElement(descriptor, index))
    }

    override fun LongArray.toBuilder(): LongArrayBuilder = LongArrayBuilder(this)
    override fun writeContent(encoder: CompositeEncoder, content: LongArray, size: Int) {
        for (i in 0 until size) encoder.encodeLongElement(descriptor, i, content[i])
    }
}

/*
 * Serializes IntArray as a run of Int elements through the shared primitive-array base, which
 * drives these hooks: decoding appends each element to an IntArrayBuilder in arrival order, and
 * encoding writes the leading ints by index.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * IntArray serializer.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
object IntArraySerializer :
    PrimitiveArraySerializer<Int, IntArray, IntArrayBuilder>(Int.serializer()), KSerializer<IntArray> {
    override fun empty() = IntArray(0)

    override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: IntArrayBuilder,
        checkIndex: Boolean
    ) {
        builder.append(decoder.decodeIntElement(descriptor, index))
    }

    override fun IntArray.toBuilder() = IntArrayBuilder(this)

    override fun IntArray.collectionSize() = size

    /**
     * Only indices below size are written, so size must not exceed content.size.
     */
    override fun writeContent(encoder: CompositeEncoder, content: IntArray, size: Int) {
        for (i in 0 until size)
            encoder.encodeIntElement(descriptor, i, content[i])
    }
}

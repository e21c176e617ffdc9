/*
 * Serializes a CharArray as a list of Char elements, one element per array index. Writing encodes
 * the first size chars at their own indexes, and reading appends each decoded char to a
 * CharArrayBuilder.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * Serializer for [CharArray].
 */
object CharArraySerializer : ListLikeSerializer<Char, CharArray, CharArrayBuilder>(Char.serializer()),
    KSerializer<CharArray> {
    override fun CharArray.collectionSize(): Int = size

    override fun CharArray.toBuilder(): CharArrayBuilder = CharArrayBuilder(this)
    override fun empty(): CharArray = CharArray(0)
    /**
     * checkIndex is not used, and the decoded index does not set the char's position, because each
     * char is appended in the order it arrives.
     */
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: CharArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeCharElement(descriptor, index))
    }

    /**
     * Only the first size chars are written, so size must not exceed content.size or the indexing
     * throws.
     */
    override fun writeContent(encoder: CompositeEncoder, content: CharArray, size: Int) {
        repeat(size) { index -> encoder.encodeCharElement(descriptor, index, content[index]) }
    }
}

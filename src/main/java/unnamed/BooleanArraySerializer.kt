/*
 * Serializes a BooleanArray as a list of boolean elements through the generic primitive-array
 * serializer: reading appends each decoded element to a BooleanArrayBuilder, and writing encodes
 * entries in index order.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.PrimitiveArraySerializer

internal object BooleanArraySerializer : KSerializer<BooleanArray>,
    PrimitiveArraySerializer<Boolean, BooleanArray, BooleanArrayBuilder>(Boolean.serializer()) {
    override fun BooleanArray.collectionSize(): Int = size
    override fun empty(): BooleanArray = BooleanArray(0)
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: BooleanArrayBuilder, checkIndex: Boolean) =
        builder.append(decoder.decodeBooleanElement(descriptor, index))
    override fun BooleanArray.toBuilder(): BooleanArrayBuilder = BooleanArrayBuilder(this)
    override fun writeContent(encoder: CompositeEncoder, content: BooleanArray, size: Int) {
        // Only indices below size are written, so content must hold at least size entries.
        for (i in 0 until size) encoder.encodeBooleanElement(descriptor, i, content[i])
    }
}

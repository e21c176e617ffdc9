/*
 * Serializes ULong as an inline value wrapping a Long. The bits are reinterpreted, so values above
 * Long.MAX_VALUE are written as negative longs and decode back unchanged; for example,
 * ULong.MAX_VALUE encodes as -1.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.InlinePrimitiveDescriptor

object ULongSerializer : KSerializer<ULong> {
    override val descriptor: SerialDescriptor =
        InlinePrimitiveDescriptor("kotlin.ULong", Long.serializer())

    override fun deserialize(decoder: Decoder): ULong =
        decoder.decodeInline(descriptor).decodeLong().toULong()

    override fun serialize(encoder: Encoder, value: ULong) {
        encoder.encodeInline(descriptor).encodeLong(value.toLong())
    }
}

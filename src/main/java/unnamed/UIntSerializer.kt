/*
 * Serializes UInt as an inline Int: encoding keeps the same bits through toInt, and decoding
 * reverses this with toUInt.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UIntSerializer : KSerializer<UInt> {
    override val descriptor: SerialDescriptor =
        i64.a("kotlin.UInt", kv0.B(l74.a))

    override fun serialize(encoder: Encoder, value: UInt) {
        // Values above Int.MAX_VALUE are written as negatives, for example 4294967295u as -1.
        encoder.encodeInline(descriptor).encodeInt(value.toInt())
    }

    override fun deserialize(decoder: Decoder): UInt {
        return decoder.decodeInline(descriptor).decodeInt().toUInt()
    }
}

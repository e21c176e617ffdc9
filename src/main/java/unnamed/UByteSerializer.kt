/*
 * Serializes UByte as an inline value over a signed byte under the name kotlin.UByte. toByte keeps
 * the bit pattern, so 200 is written as -56 and toUByte reads it back as 200.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A [KSerializer] for [UByte] class.
 */
public object UByteSerializer : KSerializer<UByte> {
    override val descriptor: SerialDescriptor = InlinePrimitiveDescriptor("kotlin.UByte", Byte.serializer())

    override fun deserialize(decoder: Decoder): UByte = decoder.decodeInline(descriptor).decodeByte().toUByte()
    override fun serialize(encoder: Encoder, value: UByte): Unit = encoder.encodeInline(descriptor).encodeByte(value.toByte())
}

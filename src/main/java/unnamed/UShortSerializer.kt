/*
 * Serializes UShort as an inline value over a signed short under the name kotlin.UShort. toShort
 * keeps the bit pattern, so 40000 is written as -25536 and toUShort reads it back as 40000.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A [KSerializer] for [UShort] class.
 */
public object UShortSerializer : KSerializer<UShort> {
    override val descriptor: SerialDescriptor = InlinePrimitiveDescriptor("kotlin.UShort", Short.serializer())

    override fun deserialize(decoder: Decoder): UShort = decoder.decodeInline(descriptor).decodeShort().toUShort()
    override fun serialize(encoder: Encoder, value: UShort): Unit = encoder.encodeInline(descriptor).encodeShort(value.toShort())
}

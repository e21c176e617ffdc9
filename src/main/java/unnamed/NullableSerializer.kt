/*
 * Wraps a serializer so it also handles null, writing a not-null mark before each present value
 * and a null marker otherwise.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class NullableSerializer<T : Any>(private val serializer: KSerializer<T>) :
    KSerializer<T?> {
    override val descriptor: SerialDescriptor = NullableSerialDescriptor(serializer.descriptor)

    override fun serialize(encoder: Encoder, value: T?) = if (value != null) {
        encoder.encodeNotNullMark()
        encoder.encodeSerializableValue(serializer, value)
    } else {
        encoder.encodeNull()
    }

    /**
     * Reading the mark first mirrors serialize, so both sides must keep this order or the stream
     * misaligns.
     */
    override fun deserialize(decoder: Decoder): T? = if (decoder.decodeNotNullMark()) {
        decoder.decodeSerializableValue(serializer)
    } else {
        decoder.decodeNull()
    }

    /**
     * Two wrappers are equal when they have the same class and equal inner serializers, which
     * matches hashCode below.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other == null || this::class != other::class -> false
        serializer != (other as NullableSerializer<*>).serializer -> false
        else -> true
    }

    override fun hashCode(): Int = serializer.hashCode()
}

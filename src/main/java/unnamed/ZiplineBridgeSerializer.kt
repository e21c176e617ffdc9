/*
 * A base serializer that writes a value as a reference rather than by content: serialize wraps it
 * with this serializer in an OutboundReference, and deserialize reads back a ReceiveByReference
 * and passes this serializer to it to produce a T.
 */
package unnamed

import app.cash.zipline.internal.bridge.ReceiveByReference
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes values by reference through a contextual serializer.
 */
abstract class ZiplineBridgeSerializer<T : ClosableResource> : KSerializer<T> {

    abstract fun bridgeName(): String
    abstract fun createBridge(callHandler: CallHandler): T
    abstract fun serializers(): List<KSerializer<*>>
    abstract fun bridgeSerializers(serializersModule: t58): List<Identifiable<T>>

    abstract fun typeName(): String

    private val bridgeSerializer = ReferenceSerializer(zf6::class)

    override val descriptor: SerialDescriptor = bridgeSerializer.descriptor

    override fun deserialize(decoder: Decoder): T =
        (bridgeSerializer.deserialize(decoder) as ReceiveByReference).a(this)

    /**
     * Equality needs the same class and equal serializers() lists, while hashCode uses only the
     * class, so equal instances always share a hash.
     */
    override fun equals(other: Any?): Boolean =
        other is ZiplineBridgeSerializer<*> && this::class == other::class && serializers() == other.serializers()

    override fun serialize(encoder: Encoder, value: T) {
        bridgeSerializer.serialize(encoder, OutboundReference(value, this))
    }

    override fun hashCode(): Int = this::class.hashCode()

    override fun toString(): String = typeName()
}

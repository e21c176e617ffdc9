/*
 * kotlinx.serialization serializer that stores ak9 values as strings, under the serial name
 * kotlin.uuid.Uuid.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UuidSerializer : KSerializer<ak9> {
    override val descriptor: SerialDescriptor =
        yw6("kotlin.uuid.Uuid", xw6.i)

    override fun deserialize(decoder: Decoder): ak9 {
        // The string is parsed by ak9.d, while serialize writes toString, so the two formats must
        // agree for values to round-trip.
        return ak9.d(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: ak9) {
        encoder.encodeString(value.toString())
    }
}

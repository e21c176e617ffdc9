package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object InterstitialSerializer : KSerializer<String> {
    override val descriptor: SerialDescriptor
        get() = SerialDescriptors.primitiveDescriptor("interstitial", Primitives.STRING)

    override fun deserialize(decoder: Decoder): String {
        // Only a JsonElementDecoder works here; any other decoder fails the cast with
        // ClassCastException.
        val jsonDecoder = decoder as JsonElementDecoder
        // The whole JSON element is kept as its JSON text, so objects and arrays become strings.
        return jsonDecoder.decodeJsonElement().toString()
    }

    override fun serialize(encoder: Encoder, value: String) {
        // do nothing
    }
}

/*
 * Deserializes any JSON value, object, array or primitive, into its raw JSON text held as a
 * string.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

object InterstitialSerializer : KSerializer<String> {
    /**
     * Declared as a primitive string even though deserialize accepts any JSON element.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("interstitial", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String {
        // Only a JsonDecoder works here; any other decoder fails the cast with
        // ClassCastException.
        val jsonDecoder = decoder as JsonDecoder
        // JsonElement.toString gives JSON text: object {"a":1} becomes the string {"a":1}, and a
        // JSON string keeps its quotes.
        return jsonDecoder.decodeJsonElement().toString()
    }

    override fun serialize(encoder: Encoder, value: String) {
        // do nothing
    }
}

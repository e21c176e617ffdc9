/*
 * Serializes Kotlin durations as ISO-8601 strings and parses them back. The serialize and
 * deserialize overrides delegate to public encode and decode helpers, which callers can also use
 * directly.
 */
package unnamed

import kotlin.time.Duration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DurationSerializer : KSerializer<Duration> {

    /**
     * Declared as a primitive string so formats write a duration as plain text; for example, 90
     * seconds becomes PT1M30S.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlin.time.Duration", PrimitiveKind.STRING)

    fun decodeDuration(decoder: Decoder): Duration =
        Duration.parse(decoder.decodeString())

    fun encodeDuration(encoder: Encoder, value: Duration) {
        encoder.encodeString(value.toIsoString())
    }

    override fun deserialize(decoder: Decoder): Duration = decodeDuration(decoder)
    override fun serialize(encoder: Encoder, value: Duration) = encodeDuration(encoder, value)
}

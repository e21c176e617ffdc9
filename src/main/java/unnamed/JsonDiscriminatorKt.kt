/*
 * Decodes a JSON object into T with a tree decoder built from the discriminator key and the
 * deserializer's descriptor.
 */
package unnamed

import kotlinx.serialization.json.JsonObject

fun <T> JsonFormat.decodeDiscriminated(
    discriminator: String,
    element: JsonObject,
    deserializer: DeserializationStrategy<T>
): T = JsonTreeDecoder(this, element, discriminator, deserializer.descriptor).decodeSerializableValue(deserializer)

/*
 * Helpers for JSON encoding. One tells whether a descriptor's kind needs a top-level tag. The
 * other encodes a value into a JsonElement tree.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement

internal object JsonSerializationUtils {
    @JvmStatic
    fun requiresTopLevelTag(descriptor: SerialDescriptor): Boolean {
        return isPolymorphicOrPrimitive(descriptor)
    }

    private fun isPolymorphicOrPrimitive(descriptor: SerialDescriptor): Boolean {
        // Matches any kind that is a ContentState, or the ObjectType.Active instance itself by
        // identity.
        return descriptor.kind is ContentState || descriptor.kind === ObjectType.Active
    }

    // The encoder hands the finished element to the callback.
    @JvmStatic
    fun <T> encodeToJsonElement(json: JsonDecoder, value: T, serializer: Serializer<T>): JsonElement {
        // lateinit because it is only set inside the callback; if the encoder never calls it,
        // reading result throws.
        lateinit var result: JsonElement
        ElementTreeEncoder(
            json,
            { element -> result = element }
        ).encodeSerializableValue(serializer, value)
        return result
    }
}

/*
 * Decodes a lone primitive JsonElement by treating it as the only element under a fixed tag. The
 * tag is pushed once at construction, and every lookup returns the wrapped value.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement

/**
 * Tree decoder for a single primitive [JsonElement], exposed under the `primitive` tag.
 */
internal class JsonPrimitiveDecoder(
    json: JsonDecoder,
    private val value: JsonElement,
    polymorphicDiscriminator: String?
) : AbstractJsonTreeDecoder(json, value, polymorphicDiscriminator) {

    init {
        pushTag("primitive")
    }

    /**
     * Always index 0, since the primitive is the only element.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int = 0

    override fun currentElement(tag: String): JsonElement {
        // The check uses reference equality, so the tag must be the same string instance.
        require(tag === "primitive") { "This input can only handle primitives with 'primitive' tag" }
        return currentObject()
    }

    override fun currentObject(): JsonElement = value
}

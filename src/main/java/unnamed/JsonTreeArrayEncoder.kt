/*
 * Collects encoded elements in a list and exposes them as a JsonArray. Each element's name is its
 * index, so putElement can place it by position.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

private class JsonTreeArrayEncoder(
    json: of4,
    nodeConsumer: (JsonElement) -> Unit
) : BaseJsonTreeEncoder(json, nodeConsumer) {
    private val elements = ArrayList<JsonElement>()

    // The key is the element's position in the array
    override fun putElement(key: String, element: JsonElement) {
        val index = key.toInt()
        // add(index, …) inserts at that position, so an index must not exceed the current size.
        // Keys arriving as 0, 1, 2 simply append.
        elements.add(index, element)
    }

    override fun currentElement(): JsonElement = JsonArray(elements)

    override fun elementName(
        descriptor: SerialDescriptor,
        index: Int
    ): String = index.toString()
}

package unnamed

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * A backend dialog action's payload, JSON text, as the legacy action's payload object; null when
 * the text holds no JSON object.
 */
object PayloadMapper {
    fun toActionPayload(payload: String): JsonObject? =
        JsonParser.parseString(payload).takeIf { it.isJsonObject }?.asJsonObject
}

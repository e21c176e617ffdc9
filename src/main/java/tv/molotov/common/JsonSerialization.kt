/*
 * Shares one Json instance that ignores unknown keys and encodes default values.
 */
package tv.molotov.common

import kotlinx.serialization.json.Json

private val jsonSerializer = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
}

fun getJsonSerializer() = jsonSerializer

/*
 * Reads the JSON object stored under fieldName in an action's payload as a map of strings, and
 * returns an empty map when the payload or the field is absent.
 */
@file:JvmName("ActionKt")

package tv.molotov.model.action

fun Action.getPayloadAsMap(fieldName: String): Map<String, String> {
    return payload
        ?.getAsJsonObject()
        ?.get(fieldName)
        ?.getAsJsonObject()
        ?.asMap()
        ?.mapValues { it.value.getAsString() }
        ?: emptyMap()
}

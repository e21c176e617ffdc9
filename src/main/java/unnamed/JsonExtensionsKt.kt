package unnamed

import kotlinx.serialization.KSerializer

/**
 *  Decodes [string] with the given [deserializer].
 */
fun <T> of4.decodeFromString(
    deserializer: KSerializer<T>,
    string: String
): T = b(deserializer, string)

/**
 *  Encodes [value] with the given [serializer].
 */
fun <T> of4.encodeToString(
    serializer: KSerializer<T>,
    value: T
): String = a(serializer, value)

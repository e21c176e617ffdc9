/*
 * Extension helpers for kotlinx.serialization polymorphic serializers. They find the subtype
 * serializer by class name when decoding, or by runtime value when encoding. If no subtype is
 * registered, they throw the library's subtype-not-registered error instead of returning null.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.internal.throwSubtypeNotRegistered

fun <T : Any> AbstractPolymorphicSerializer<T>.findDeserializer(
    decoder: CompositeDecoder,
    klassName: String?
): DeserializationStrategy<out T> {
    return findPolymorphicSerializerOrNull(decoder, klassName)
        ?: throwSubtypeNotRegistered(klassName, baseClass)
}

fun <T : Any> AbstractPolymorphicSerializer<T>.findSerializer(
    encoder: Encoder,
    value: T
): SerializationStrategy<T> {
    return findPolymorphicSerializerOrNull(encoder, value)
        ?: throwSubtypeNotRegistered(value::class, baseClass)
}

/*
 * Declares how serializers get registered: fixed subclass serializers under a base class, fallback
 * providers for a base class chosen from the value when writing or from a String when reading, and
 * per-class providers that receive the type-argument serializers. registerSerializer is built on
 * registerSerializerProvider, so implementers supply only the abstract methods.
 */
package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

/**
 * Receives serializer registrations for classes.
 */
interface SerializerRegistrar {

    public fun <Base : Any> registerDefaultSerializerProvider(
        baseClass: KClass<Base>,
        defaultSerializerProvider: (Base) -> ValueSerializer<in Base>
    )

    public fun <Base : Any> registerDefaultDeserializerProvider(
        baseClass: KClass<Base>,
        defaultDeserializerProvider: (String) -> ValueDeserializer<out Base>
    )

    public fun <Base : Any, Sub : Base> registerSubclass(
        baseClass: KClass<Base>,
        actualClass: KClass<Sub>,
        actualSerializer: KSerializer<Sub>
    )

    /**
     * Registers [serializer] for [kClass] as a provider that ignores the type argument serializers.
     */
    public fun <T : Any> registerSerializer(
        kClass: KClass<T>,
        serializer: KSerializer<T>
    ) {
        registerSerializerProvider(kClass) { serializer }
    }

    public fun <T : Any> registerSerializerProvider(
        kClass: KClass<T>,
        provider: (List<KSerializer<*>>) -> KSerializer<*>
    )
}

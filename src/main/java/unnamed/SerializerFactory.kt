/*
 * Gives one entry point for looking up kotlinx.serialization serializers. Each method passes its
 * arguments unchanged to SerializerUtils, or to JavaTypeSerializerUtils for java.lang.reflect.Type
 * inputs, and returns that result. Lookups are by ReflectProperty, by TypeReference or by Java
 * Type, and the variants that take a t58 module pass it through as the first argument.
 */
package unnamed

import java.lang.reflect.Type
import kotlinx.serialization.KSerializer

public object SerializerFactory {

    /**
     * This is the only method here with a nullable return type, and a null from findSerializer
     * reaches the caller unchanged.
     */
    public fun serializerOrNull(module: t58, property: ReflectProperty<*>): KSerializer<*>? {
        return SerializerUtils.findSerializer(module, property)
    }

    /**
     * originalKType is passed as a function rather than a value, so findCustomSerializer controls
     * whether and when it runs.
     */
    public fun customSerializer(
        property: ReflectProperty<Any>,
        typeArguments: List<KSerializer<Any>>,
        originalKType: () -> TypeHolder,
    ): KSerializer<out Any> {
        return SerializerUtils.findCustomSerializer(property, typeArguments, originalKType)
    }

    public fun <T> serializerFor(property: ReflectProperty<T>): KSerializer<T> {
        return SerializerUtils.reifiedSerializer(property)
    }

    public fun serializerForTypeRef(typeReference: TypeReference): KSerializer<Any> {
        return SerializerUtils.kTypeSerializer(typeReference)
    }

    public fun serializerForTypeRefWith(
        module: t58,
        typeReference: TypeReference,
    ): KSerializer<Any> {
        return SerializerUtils.kTypeSerializerWith(module, typeReference)
    }

    public fun serializerForJavaType(
        module: t58,
        type: Type,
    ): KSerializer<Any> {
        return JavaTypeSerializerUtils.javaTypeSerializer(module, type)
    }

    public fun <T> classSerializerFor(property: ReflectProperty<T>): KSerializer<T> {
        return SerializerUtils.classSerializer(property)
    }

    public fun serializerForTypeRefOrNull(typeReference: TypeReference): KSerializer<Any> {
        return SerializerUtils.kTypeSerializerOrNull(typeReference)
    }

    public fun serializerForTypeRefOrNullWith(
        module: t58,
        typeReference: TypeReference,
    ): KSerializer<Any> {
        return SerializerUtils.kTypeSerializerOrNullWith(module, typeReference)
    }

    public fun serializerForJavaTypeWith(
        module: t58,
        type: Type,
    ): KSerializer<Any> {
        return JavaTypeSerializerUtils.javaTypeSerializerWith(module, type)
    }

    /**
     * failOnMissingTypeArgSerializer is forwarded as given, and the list comes straight from
     * SerializerUtils.
     */
    public fun typeArgumentSerializers(
        module: t58,
        args: List<TypeReference>,
        failOnMissingTypeArgSerializer: Boolean,
    ): List<KSerializer<Any>> {
        return SerializerUtils.typeArgumentSerializers(module, args, failOnMissingTypeArgSerializer)
    }
}

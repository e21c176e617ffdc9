/*
 * Resolves a kotlinx KSerializer for a ReflectProperty and an optional list of type arguments, in
 * a nullable or non-nullable form. The two public functions choose one of four providers built by
 * createSerializerCache or createParametrizedSerializerCache. Each provider calls one of the
 * private lookups below. A plain lookup tries SerializerFactory with an empty module and falls
 * back to InterfaceSerializer for interfaces. A parametrized lookup first builds serializers for
 * the type arguments.
 */
package unnamed

import kotlinx.serialization.KSerializer

private val nonNullableSerializer: SerializerProvider<*> =
    createSerializerCache { clazz -> clazz.findNonNullableSerializer() }

private val nullableSerializer: SerializerProvider<*> =
    createSerializerCache { clazz -> clazz.findNullableSerializer() }

/**
 * The providers pass types untyped, so the lambda casts them to TypeReference before building.
 */
@Suppress("UNCHECKED_CAST")
private val nonNullableParametrizedSerializer: TypeResolver<*> =
    createParametrizedSerializerCache { clazz, types ->
        clazz.createParametrizedSerializer(types as List<TypeReference>)
    }

@Suppress("UNCHECKED_CAST")
private val nullableParametrizedSerializer: TypeResolver<*> =
    createParametrizedSerializerCache { clazz, types ->
        clazz.createParametrizedSerializer(types as List<TypeReference>)?.makeNullable()
    }

/**
 * Builds serializers for typeArguments with an empty module, then asks for this class's serializer
 * over them. The !! throws NullPointerException when no argument serializers are returned. The
 * lambda supplies the first argument's classifier.
 */
private fun ReflectProperty<*>.createParametrizedSerializer(typeArguments: List<TypeReference>): KSerializer<Any?>? {
    fun getFirstTypeClass(typeArguments: List<TypeReference>) = typeArguments[0].classifier

    return SerializerFactory.parametrizedSerializerOrNull(
        this,
        SerializerFactory.typeArgumentSerializers(
            EmptySerializersModule(),
            typeArguments,
            true,
        )!!,
        { getFirstTypeClass(typeArguments) },
    )
}

/**
 * Returns null only when SerializerFactory finds nothing and the class is not an interface.
 */
private fun ReflectProperty<*>.findNonNullableSerializer(): KSerializer<Any?>? {
    val result = SerializerFactory.serializerOrNull(EmptySerializersModule(), this)
        ?: if (isInterface(this)) {
            InterfaceSerializer(this)
        } else {
            null
        }
    return result
}

/**
 * Same lookup as the non-nullable one, then wraps the result with makeNullable. A null result
 * stays null.
 */
private fun ReflectProperty<*>.findNullableSerializer(): KSerializer<Any?>? {
    val result: KSerializer<Any?>? =
        SerializerFactory.serializerOrNull(EmptySerializersModule(), this)
            ?: if (isInterface(this)) {
                InterfaceSerializer(this)
            } else {
                null
            }

    return result?.makeNullable()
}

/**
 * isNullable only selects the provider; the casts widen the provider's result to
 * KSerializer<Any?>.
 */
@Suppress("UNCHECKED_CAST")
fun findSerializerOrNull(clazz: ReflectProperty<Any>, isNullable: Boolean): KSerializer<Any?>? {
    return if (!isNullable) {
        nonNullableSerializer.getSerializer(clazz) as KSerializer<Any?>?
    } else {
        nullableSerializer.getSerializer(clazz) as KSerializer<Any?>?
    }
}

/**
 * Returns the provider's result untyped; with isNullable it comes from the provider that applies
 * makeNullable.
 */
fun findParametrizedSerializerOrNull(
    clazz: ReflectProperty<Any>,
    types: List<TypeReference>,
    isNullable: Boolean,
): Any? {
    return if (!isNullable) {
        nonNullableParametrizedSerializer.resolve(clazz, types)
    } else {
        nullableParametrizedSerializer.resolve(clazz, types)
    }
}

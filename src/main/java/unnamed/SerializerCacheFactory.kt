package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

/**
 * Whether `java.lang.ClassValue` is available; caches are backed by it when it is, by a map otherwise.
 */
private val hasClassValue: Boolean = try {
    // Loading the class is the probe; any Throwable, including linkage errors, counts as
    // unavailable.
    Class.forName("java.lang.ClassValue")
    true
} catch (e: Throwable) {
    false
}

/**
 * Create non-parametrized serializer cache.
 */
public fun <T> createSerializerCache(factory: (KClass<*>) -> KSerializer<T>): SerializerProvider<T> {
    // The probe runs once, so every cache created in the process uses the same backing.
    return if (hasClassValue) {
        ClassValueSerializerProvider(factory)
    } else {
        MapSerializerProvider(factory)
    }
}

/**
 * Create parametrized serializer cache.
 */
public fun <T> createParametrizedSerializerCache(
    factory: (KClass<Any>, List<KType>) -> KSerializer<T>,
): SerializerCache2<T> {
    return if (hasClassValue) {
        ClassValueSerializerCache2(factory)
    } else {
        MapSerializerCache(factory)
    }
}

package unnamed

import kotlinx.serialization.KSerializer

/**
 * A provider that provides a serializer for a key.
 */
internal interface SerializerProvider<T> {

    /**
     * Returns a serializer for this provider.
     * @param key The key to get the serializer for.
     * @return The serializer.
     */
    fun getSerializer(key: ReflectProperty<Any?>?): KSerializer<T>
}

package unnamed

/**
 * String-based encoding and decoding; the serializers module comes from SerializersModuleProvider.
 */
public interface SerializationStringFormat : SerializersModuleProvider {
	/**
	 * Serializes the given [value] into a string using [serializer].
	 */
	public fun <T> encodeToString(serializer: SerializationStrategy<T>, value: T): String

	/**
	 * Deserializes the given [string] into a value of type [T] using [deserializer].
	 */
	public fun <T> decodeFromString(deserializer: DeserializationStrategy<T>, string: String): T
}

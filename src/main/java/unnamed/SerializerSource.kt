/*
 * Supplies a serializer that is either fixed or built from the type-argument serializers, chosen
 * through resolve. Only constant sources compare equal by content.
 */
package unnamed

import kotlinx.serialization.KSerializer

internal sealed class SerializerSource {

    abstract fun resolve(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>

    class ConstantSource(val serializer: KSerializer<*>) : SerializerSource() {
        override fun resolve(typeArgumentsSerializers: List<KSerializer<*>>) = serializer

        override fun equals(other: Any?): Boolean {
            return other is ConstantSource && other.serializer == serializer
        }

        override fun hashCode() = serializer.hashCode()
    }
    /**
     * Without an equals override, two provider sources are equal only when they are the same
     * instance.
     */
    class ProviderSource(val provider: (List<KSerializer<*>>) -> KSerializer<*>) :
        SerializerSource() {
        override fun resolve(typeArgumentsSerializers: List<KSerializer<*>>) =
            provider(typeArgumentsSerializers)
    }
}

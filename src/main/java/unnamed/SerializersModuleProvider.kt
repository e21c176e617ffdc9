/*
 * Implementers expose a SerializerRegistry through the serializersModule property.
 */
package unnamed

interface SerializersModuleProvider {
    val serializersModule: SerializerRegistry
}

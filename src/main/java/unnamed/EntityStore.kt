/*
 * Declares entity storage by descriptor: saving, loading as T, serializing, describing,
 * normalizing single entities and merging collections.
 */
package unnamed

/**
 * @param T The type returned by [load]
 */
interface EntityStore<T> {

    fun save(entity: Entity, descriptor: EntityDescriptor)

    fun serialize(descriptor: EntityDescriptor): String

    fun normalize(entity: Entity): Entity

    fun describe(descriptor: EntityDescriptor): String

    fun load(descriptor: EntityDescriptor): T

    fun merge(entities: Collection<Entity>): Entity
}

/*
 * Looks up a Kotlin class by id with the metadata version taken from the resolver's configuration
 * and reads it into class data, returning null when the finder has no class.
 */
package unnamed

class ClassDescriptorResolver(
    private val kotlinClassFinder: KotlinClassFinder,
    private val deserializedDescriptorResolver: DeserializedDescriptorResolver
) : ClassDataFinder {
    override fun findClassData(classId: ClassId): ClassData? {
        val kotlinClass = kotlinClassFinder.findKotlinClass(
            classId,
            deserializedDescriptorResolver.components.configuration.jvmMetadataVersionOrDefault()
        )
        if (kotlinClass != null) {
            // Runs only when JVM assertions are enabled and checks that the finder returned the
            // requested class.
            assert(kotlinClass.classId == classId)
            return deserializedDescriptorResolver.readClassData(kotlinClass)
        }
        return null
    }
}

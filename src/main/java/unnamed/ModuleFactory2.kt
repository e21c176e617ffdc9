/*
 * Builds a ModuleDeserializer from the module node and lookup helpers, then sets its metadata
 * version after construction before returning it.
 */
@file:JvmName("ModuleFactory2")

package unnamed

fun createModule(module: Node,
                 notFoundClasses: NotFoundClasses, storageManager: StorageManager,
                 kotlinClassFinder: KotlinClassFinder,
                 jvmMetadataVersion: MetadataVersion): ModuleDeserializer {
    val w = ModuleDeserializer(module, notFoundClasses, storageManager, kotlinClassFinder)
    w.setMetadataVersion(jvmMetadataVersion)
    return w
}
